// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

/** A fragment whose view is a MapView; it forwards its lifecycle to the view. */
public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private MapView map;

    public static SupportMapFragment newInstance() { return new SupportMapFragment(); }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        map = new MapView(inflater.getContext());
        return map;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (map == null) return;
        map.onCreate(savedInstanceState);
        for (OnMapReadyCallback callback : pending) map.getMapAsync(callback);
        pending.clear();
    }

    /** Calls back once the map of this fragment's view can be used. */
    public void getMapAsync(OnMapReadyCallback onMapReadyCallback) {
        if (map != null && getView() != null) map.getMapAsync(onMapReadyCallback);
        else pending.add(onMapReadyCallback);
    }

    @Override public void onStart() {
        super.onStart();
        if (map != null) map.onStart();
    }

    @Override public void onResume() {
        super.onResume();
        if (map != null) map.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        if (map != null) map.onPause();
    }

    @Override public void onStop() {
        super.onStop();
        if (map != null) map.onStop();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (map != null) map.onSaveInstanceState(outState);
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        if (map != null) map.onLowMemory();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (map != null) map.onDestroy();
    }
}
