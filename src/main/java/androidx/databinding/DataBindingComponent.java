package androidx.databinding;

/**
 * The component type the bindings take; a data-binding build generates it. It is empty because
 * the app declares no instance BindingAdapters.
 */
public interface DataBindingComponent {
}
