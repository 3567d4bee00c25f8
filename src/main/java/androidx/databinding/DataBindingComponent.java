package androidx.databinding;

/**
 * Generated per app by the data-binding compiler (the library ships without it); this app has no
 * instance binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
