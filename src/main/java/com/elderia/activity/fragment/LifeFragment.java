/*
 * Builds the app-button screen from Core.getAppConfig(), parsed as a JSON array. An entry whose
 * "type" is "0" adds a named delimiter; any other entry adds an app button with its id, name,
 * icon, type, action, param, needlogin and iconsize. The built view is cached, so later
 * onCreateView calls return the same view.
 */
package com.elderia.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elderia.source.Core;
import com.elderia.view.LifeButtonContainer;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeFragment extends Fragment {
    private View fragmentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView != null) {
            ViewGroup parent = (ViewGroup) fragmentView.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            return fragmentView;
        }
        LifeButtonContainer btn_container = new LifeButtonContainer(inflater, container, getActivity());
        // The container is sized from the screen dimensions that Core reports.
        btn_container.setMeasure(Core._getScreenWidth(), Core._getScreenHeight());
        try {
            JSONArray data = new JSONArray(Core.getAppConfig());
            boolean isFirst = true;
            for (int i = 0; i < data.length(); i++) {
                JSONObject json = data.getJSONObject(i);
                // The type is compared as a string here, but app entries read it with getInt, so
                // it must be numeric there.
                if ("0".equals(json.getString("type"))) {
                    btn_container.addDelimiter(json.getString("name"));
                    // isFirst becomes false at the first delimiter, which opens later entries to
                    // addApp.
                    if (isFirst == true) isFirst = false;
                } else {
                    // apps before the first delimiter are skipped
                    if (isFirst == false) {
                        btn_container.addApp(json.getInt("id"), json.getString("name"), json.getString("icon"), json.getInt("type"), json.getString("action"), json.getString("param"), json.getInt("needlogin"), json.getInt("iconsize"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentView = btn_container.getView();
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
