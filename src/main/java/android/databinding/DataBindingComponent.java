package android.databinding;

/**
 * The app's binding adapters component; the app declares no binding adapters.
 */
public interface DataBindingComponent {
}
