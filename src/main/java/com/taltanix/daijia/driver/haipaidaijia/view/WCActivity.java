/*
 * Lists toilets near the driver's last known location and lets the driver call them or navigate to
 * them. It queries the Baidu place search web API within a fixed radius and sorts the results
 * nearest first. The list items open a chooser of navigation apps. PlaceSearch builds the request
 * URL, shows and hides the loading indicator, and parses the JSON body into PlaceResult. It hands
 * only status-0 results to onPlaces. The location field is set once in onCreate and is read later
 * by distance and onNavClick.
 */
package com.taltanix.daijia.driver.haipaidaijia.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.adapter.PlaceAdapter;
import com.taltanix.daijia.driver.haipaidaijia.bean.PlaceResult;
import com.taltanix.daijia.driver.haipaidaijia.bean.WcInfo;
import com.taltanix.daijia.driver.haipaidaijia.http.ApiService;
import com.taltanix.daijia.driver.haipaidaijia.utils.RetrofitUtils;
import com.taltanix.daijia.driver.haipaidaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.haipaidaijia.widget.SelectDaohangDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 附近厕所：在最后一次定位附近检索厕所（百度地图地点检索），由近到远列出，可以打电话、导航
 */
public class WCActivity extends BaseActivity implements PlaceAdapter.NavLinsenter {

    /**
     * The base URL goes through RetrofitUtils.serverUrl before the query parameters are added.
     */
    static final String PLACE_SEARCH_URL = "http://api.map.baidu.com/place/v2/search";
    static final String AK = "YOUR_BAIDU_AK";
    /**
     * Search radius in metres, sent as the radius parameter.
     */
    private static final int RADIUS = 2000;

    /**
     * Fixed in onCreate. When it is null, no search runs and the screen only shows the no-location
     * text.
     */
    private BDLocation location;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wc);
        setStateBar();
        emptyText = (TextView) findViewById(R.id.wc_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.wc_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final PlaceAdapter adapter = new PlaceAdapter(this, this);
        list.setAdapter(adapter);
        location = DriverApp.getInstance().getmLastBDLocation();
        if (location == null) {
            emptyText.setText(R.string.no_location);
            return;
        }
        new PlaceSearch(this) {
            @Override
            void onPlaces(PlaceResult result) {
                // Sorts the result list in place, nearest first. Places without coordinates get
                // Double.MAX_VALUE and so end up last. For example, distances 350, MAX and 120
                // sort to 120, 350, MAX.
                Collections.sort(result.results, new Comparator<WcInfo>() {
                    @Override
                    public int compare(WcInfo a, WcInfo b) {
                        return Double.compare(distance(a), distance(b));
                    }
                });
                adapter.setList(result.results);
                // One TextView serves as both messages. It is switched to the no-results text here
                // and shown only when the list is empty.
                emptyText.setText(R.string.no_wc);
                emptyText.setVisibility(result.results.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.search("厕所", location, RADIUS, 20);
    }

    /**
     * 地点检索（百度地图地点检索）：在location附近按query检索，结果交给onPlaces
     */
    abstract static class PlaceSearch implements Callback<ResponseBody> {
        private final BaseActivity activity;

        PlaceSearch(BaseActivity activity) {
            this.activity = activity;
        }

        /**
         * The location is sent latitude first, as "lat,lng", for example "31.2,121.4". page_size
         * caps how many places one page returns; onCreate asks for 20.
         */
        void search(String query, BDLocation location, int radius, int pageSize) {
            String url = Uri.parse(RetrofitUtils.serverUrl(PLACE_SEARCH_URL)).buildUpon()
                    .appendQueryParameter("query", query)
                    .appendQueryParameter("location", location.getLatitude() + "," + location.getLongitude())
                    .appendQueryParameter("radius", String.valueOf(radius))
                    .appendQueryParameter("page_size", String.valueOf(pageSize))
                    .appendQueryParameter("output", "json")
                    .appendQueryParameter("ak", AK)
                    .build().toString();
            // Loading is shown here and hidden in both onResponse and onFailure, so either outcome
            // of the call clears it.
            activity.showLoading(true);
            RetrofitUtils.createApi(ApiService.class).getUrl(url).enqueue(this);
        }

        abstract void onPlaces(PlaceResult result);

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            activity.hideLoading();
            PlaceResult result;
            // A failure to read or parse the body, as an IOException or a RuntimeException, goes
            // to onFailure and shows the generic network message.
            try {
                result = new Gson().fromJson(response.body().string(), PlaceResult.class);
            } catch (IOException | RuntimeException e) {
                onFailure(call, e);
                return;
            }
            // A nonzero status is reported by the service itself. Its message is shown and
            // onPlaces is not called.
            if (result.status != 0) {
                ToastUtil.showMessage(activity, result.message);
                return;
            }
            onPlaces(result);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            activity.hideLoading();
            // Shows the text RetrofitUtils.codeString gives for -100, the same message
            // WorkActivity shows for failed calls.
            ToastUtil.showMessage(activity, RetrofitUtils.codeString(activity, -100));
        }
    }

    /**
     * 离最后一次定位的米数，没有位置的排在最后
     */
    private double distance(WcInfo place) {
        // Places without coordinates rank after any real distance.
        if (place.location == null) {
            return Double.MAX_VALUE;
        }
        // DistanceUtil returns the distance between the two points in metres.
        return DistanceUtil.getDistance(new LatLng(place.location.lat, place.location.lng),
                new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onNavClick(WcInfo place) {
        // Without coordinates there is no destination, so a toast is shown instead of the dialog.
        if (place.location == null) {
            ToastUtil.showMessage(this, getString(R.string.no_location));
            return;
        }
        SelectDaohangDialog selectDaohangDialog = new SelectDaohangDialog();
        // The start is the driver's last location and the end is the chosen place.
        Bundle bundle = new Bundle();
        bundle.putDouble("myLat", location.getLatitude());
        bundle.putDouble("myLng", location.getLongitude());
        bundle.putDouble("endLat", place.location.lat);
        bundle.putDouble("endLng", place.location.lng);
        selectDaohangDialog.setToPlace(place.name);
        selectDaohangDialog.setContext(this);
        selectDaohangDialog.setArguments(bundle);
        selectDaohangDialog.show(getFragmentManager(), "snai");
    }

    @Override
    public void onItemClick(WcInfo place, int position) {
        // Tapping a row does the same as the navigation button.
        onNavClick(place);
    }
}
