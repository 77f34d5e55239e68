/*
 * Item-click handler for location suggestions. It copies the picked suggestion's title into the
 * location field and geocodes it together with the suggestion's description.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.autocomplete.Suggestion;

import bundle.android.views.activity.base.NewRequestMapActivityV3;

public class LocationSuggestionClickListener implements AdapterView.OnItemClickListener {

    public final NewRequestMapActivityV3 activity;

    public LocationSuggestionClickListener(NewRequestMapActivityV3 activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Suggestion suggestion = (Suggestion) parent.getItemAtPosition(position);
        // Passing false stops AutoCompleteTextView from filtering on this text, so the suggestion
        // list does not reopen.
        this.activity.enterLocation.setText(suggestion.title, false);
        this.activity.enterLocation.clearFocus();

        // This checks the field, so a suggestion with an empty title is not geocoded.
        if (!TextUtils.isEmpty(activity.enterLocation.getText())) {
            NewRequestMapActivityV3.geocodeAddress(activity, activity.enterLocation.getText().toString(), suggestion.description);
        }
    }
}
