package androidx.databinding;

/**
 * What the data binding compiler would write. The app's binding adapters are all static, so the
 * component has no members.
 */
public interface DataBindingComponent {
}
