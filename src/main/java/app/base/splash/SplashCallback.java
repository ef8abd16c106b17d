package app.base.splash;

/**
 * Marks the start screens (splash, guide and the pages opened from outside the app). Declares no
 * methods, so it only serves as a type.
 */
public interface SplashCallback {
}
