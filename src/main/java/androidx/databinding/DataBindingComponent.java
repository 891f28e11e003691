package androidx.databinding;

/**
 * What the data binding compiler generates for this app: the component that would hand out
 * instance binding adapters. Every binding adapter here is static, so it declares none.
 */
public interface DataBindingComponent {
}
