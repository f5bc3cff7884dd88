// Stand-in for the Android support library (not served; SmartRefreshLayout 2.0.6 is built against it): the androidx class under its old name.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
