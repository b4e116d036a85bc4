package pipeline;

/** Second step of one page: a loaded response, parsed into what gets written. */
public interface Fetching {
    Writing write();
}
