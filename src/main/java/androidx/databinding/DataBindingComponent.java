package androidx.databinding;

/**
 * The binding component type that ViewDataBinding and DataBindingUtil take. The data-binding
 * compiler normally writes it with one getter per class of instance binding adapters; this app
 * declares no such adapters, so it has no members.
 */
public interface DataBindingComponent {
}
