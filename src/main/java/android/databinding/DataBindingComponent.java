package android.databinding;

/**
 * Written by the data-binding compiler for each app; this app binds no adapters.
 */
public interface DataBindingComponent {
}
