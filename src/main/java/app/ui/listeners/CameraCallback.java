package app.ui.listeners;

import bundle.android.views.activity.base.NewRequestMapActivityV3;

import f.g.a.c.k.b_2;

public class CameraCallback implements b_2.a {

    /**
     * The activity argument is not stored, so instances hold no state.
     */
    public CameraCallback(NewRequestMapActivityV3 activity){

    }
}
