/*
 * Declares an empty ViewModel subclass with no state or behavior of its own.
 */
package fendelix.main;

import android.arch.lifecycle.ViewModel;

public class WTEViewModel extends ViewModel {
}
