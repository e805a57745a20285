package android.arch.lifecycle;

/**
 * Stand-in for the architecture components' ViewModel, which is served only as an AAR that Maven
 * can't put on a class path.
 */
public abstract class ViewModel {
    protected void onCleared() {
    }
}
