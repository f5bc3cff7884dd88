// Stand-in for the Android support library (not served; SmartRefreshLayout 2.0.6 is built against it): the androidx class under its old name.
package android.support.v7.widget;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(android.content.Context context) {
        super(context);
    }
}
