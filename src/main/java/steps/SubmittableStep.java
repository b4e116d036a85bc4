package steps;

/**
 * A stepper page whose input is handed to the host only when the whole form is sent, not when the
 * page is left.
 */
public interface SubmittableStep {
    void submit();
}
