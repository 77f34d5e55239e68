/*
 * Lets the user build a map of string filter values (status, own requests, date range, request
 * type and search text) and returns it to the caller as the "filters" extra of a RESULT_OK intent.
 * onCreate seeds the map from the incoming extra or from city-based defaults, mirrors it into the
 * switches, date labels and search bar, and starts a request-type fetch when the shared
 * Model.requestTypes map is empty. The filters map, startDate, endDate and datePickerTheme are
 * shared state that the switch listeners, the reset handler, the type-picker result and the Done
 * menu item read or replace. Done copies the search text and a default status into the map before
 * returning.
 */
package bundle.android.views.activity.base;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.event.AuthEvent;
import app.event.UserEvent;
import app.ui.listeners.AlertConfirmListener;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.CloseSwitchCheckListener;
import app.ui.listeners.EndDateClickListener;
import app.ui.listeners.FilterDateSetListener;
import app.ui.listeners.OpenSwitchCheckListener;
import app.ui.listeners.StartDateClickListener;
import app.ui.listeners.UserRequestsCheckListener;

import bundle.android.model.vo.Model;
import bundle.android.network.legacy.models.request_type.RequestType;
import bundle.android.network.legacy.models.request_type.RequestTypeNode;
import bundle.android.network.legacy.services.RequestTypeService;
import bundle.android.views.dialogs.CustomAlertDialog;
import bundle.android.views.dialogs.CustomProgressDialog;
import bundle.android.views.elements.extendedcomponents.AccelaAutocompleteView;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.publicstuff.palo_alto.R;

import common.utils.Utils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterActivityV3 extends BaseActivity {

    /**
     * Request code for the request-type picker; onActivityResult acts only on results that carry
     * this code.
     */
    private static final int REQUEST_TYPE_CHOICE_MODE = 10110;

    @BindView(R.id.requestTypeText)
    public TextView mRequestTypeText;

    @BindView(R.id.filterRequestTypeSection)
    public View mRequestTypeSection;

    @BindView(R.id.filterMyRequestSection)
    public View mMyRequestSection;

    @BindView(R.id.filterOpenSwitch)
    public SwitchCompat mFilterOpenSwitch;

    @BindView(R.id.filterCloseSwitch)
    public SwitchCompat mFilterCloseSwitch;

    @BindView(R.id.filterMyRequest)
    public SwitchCompat mMyRequestSwitch;

    @BindView(R.id.startDatePickerText)
    public TextView mStartDateText;

    @BindView(R.id.endDatePickerText)
    public TextView mEndDateText;

    @BindView(R.id.resetButtonLayout)
    public LinearLayout resetButtonLayout;

    @BindView(R.id.reset)
    public TextView mReset;

    @BindView(R.id.searchbar_search_input)
    public AccelaAutocompleteView mSearchBarInput;

    @BindView(R.id.toggleButtonTitle)
    public TextView mYourRequest;

    @BindView(R.id.searchbar_checked_icon)
    public AccelaIcon searchBarCheckedIcon;

    /**
     * Created only when request types must be fetched and null otherwise, so both event handlers
     * check it for null before dismissing.
     */
    public CustomProgressDialog progressDialog;
    /**
     * Bounds of the date filter; onCreate and reset set them, and Done refuses to return while
     * startDate is after endDate.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Filter values keyed by name, all stored as strings. Reset replaces the whole map, so code
     * must not keep an older reference to it.
     */
    public HashMap<String, String> filters;
    /**
     * Selectable request-type ids in list order, with 0 at index 0 standing for all types; it
     * stays null until setupRequestTypes runs.
     */
    public List<Integer> requestTypeIds;

    /**
     * Style for the date dialogs. onCreate replaces it using the city base color, and
     * showDatePicker reads it, so the picker should only open after onCreate finishes.
     */
    public int datePickerTheme = R.style.datepicker_default;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v3requestfilter);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(getResources().getString(R.string.filter));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller may pass its current filters for editing. The cast is unchecked: any HashMap
        // passes, and values that are not strings fail only later, when they are read.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("filters")) {
            filters = (HashMap<String, String>)extras.getSerializable("filters");
        } else {
            // Without incoming filters, the map starts with the nearby flag and the city's
            // latitude and longitude.
            filters = new HashMap<>();
            filters.put("nearby", "1");
            filters.put("lat", String.valueOf(application.getCityLat()));
            filters.put("lon", String.valueOf(application.getCityLon()));
        }

        searchBarCheckedIcon.setVisibility(View.GONE);
        mReset.setOnClickListener(this);
        Utils.applyCityColorBackground(resetButtonLayout, application);
        Utils.applyCityColorText(this, mReset);

        // Status
        mFilterOpenSwitch.setChecked(true);
        mFilterCloseSwitch.setChecked(true);
        // Listeners are attached before the stored status is applied, so any state change below
        // fires them.
        // OpenSwitchCheckListener tests mFilterOpenSwitch as the other switch and
        // CloseSwitchCheckListener mFilterCloseSwitch, so each goes on the other switch.
        mFilterOpenSwitch.setOnCheckedChangeListener(new CloseSwitchCheckListener(this));
        mFilterCloseSwitch.setOnCheckedChangeListener(new OpenSwitchCheckListener(this));

        // Maps the stored status onto the two switches; for example "closed" turns the open switch
        // off and leaves the close switch on. A value other than all, open or closed leaves both
        // switches checked.
        if (filters != null && filters.containsKey("status")) {
            String status = filters.get("status");
            if (status.equals("all")) {
                mFilterOpenSwitch.setChecked(true);
                mFilterCloseSwitch.setChecked(true);
            } else if (status.equals("open")) {
                mFilterOpenSwitch.setChecked(true);
                mFilterCloseSwitch.setChecked(false);
            } else if (status.equals("closed")) {
                mFilterOpenSwitch.setChecked(false);
                mFilterCloseSwitch.setChecked(true);
            }
        }

        // My Request
        if (!TextUtils.isEmpty(application.getUserApiKey())) {
            mMyRequestSwitch.setChecked(false);
            if (filters != null) {
                mMyRequestSwitch.setChecked(filters.containsKey("user_requests"));
            }
            // The listener is attached after the initial state is set, so restoring the stored
            // choice does not trigger it.
            mMyRequestSwitch.setOnCheckedChangeListener(new UserRequestsCheckListener(this));
        } else {
            mMyRequestSection.setVisibility(View.GONE);
        }

        // Dates
        Calendar calendar = Calendar.getInstance();
        // The default range runs from midnight on January 1 of the current year to now; reset
        // rebuilds the same values.
        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        startDate = calendar.getTime();
        endDate = new Date();

        mStartDateText.setOnClickListener(new StartDateClickListener(this));
        mEndDateText.setOnClickListener(new EndDateClickListener(this));

        // Stored timestamps are in seconds, and multiplying by 1000 gives the milliseconds that
        // Date expects, e.g. 1500000000 becomes 1500000000000. A non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        if (filters != null && filters.containsKey("after_timestamp")) {
            long milliseconds = Long.valueOf(filters.get("after_timestamp")) * 1000;
            startDate = new Date(milliseconds);
        }

        if (filters != null && filters.containsKey("before_timestamp")) {
            long milliseconds = Long.valueOf(filters.get("before_timestamp")) * 1000;
            endDate = new Date(milliseconds);

        }

        // Labels use the default locale's default date style, the same format reset uses.
        mStartDateText.setText(DateFormat.getDateInstance().format(startDate));
        mEndDateText.setText(DateFormat.getDateInstance().format(endDate));

        // Request Type
        Map<Integer, List<RequestTypeNode>> rootRequestTypes = Model.requestTypes;
        // Cached types are used at once. Otherwise a progress dialog is shown and the list is
        // requested; the USER_REQUEST_TYPES handler below dismisses the dialog and runs
        // setupRequestTypes.
        if (rootRequestTypes != null && !rootRequestTypes.isEmpty()) {
            setupRequestTypes();
        } else {
            // Need to fetch the list
            progressDialog = new CustomProgressDialog(this, getString(R.string.requestTypes));
            progressDialog.show();
            RequestTypeService.getRequestTypeList(application, application.getClientId());
        }

        // createFromAsset throws if the font file is missing from the app's assets.
        Typeface semiboldTypeFace = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-SemiBold.ttf");
        mYourRequest.setTypeface(semiboldTypeFace);

        Utils.applyCityColorSwitches(application, mFilterOpenSwitch, mFilterCloseSwitch, mMyRequestSwitch);

        // Date picker style for each city base color
        HashMap<String, Integer> colorThemeMap;
        // Keys are city base colors written as #AARRGGBB strings, and values are the matching
        // date-picker styles. Lookup is an exact string match, so a color in lower case or without
        // the alpha pair finds no entry.
        colorThemeMap = new HashMap<>();
        colorThemeMap.put("#FFD50033", R.style.datepicker_D50033);
        colorThemeMap.put("#FFBE0033", R.style.datepicker_BE0033);
        colorThemeMap.put("#FF9F0033", R.style.datepicker_9F0033);
        colorThemeMap.put("#FF7E0033", R.style.datepicker_7E0033);
        colorThemeMap.put("#FF5B0033", R.style.datepicker_5B0033);
        colorThemeMap.put("#FFE2001F", R.style.datepicker_E2001F);
        colorThemeMap.put("#FFC6001F", R.style.datepicker_C6001F);
        colorThemeMap.put("#FFA2001F", R.style.datepicker_A2001F);
        colorThemeMap.put("#FFD43300", R.style.datepicker_D43300);
        colorThemeMap.put("#FFB63300", R.style.datepicker_B63300);
        colorThemeMap.put("#FF963300", R.style.datepicker_963300);
        colorThemeMap.put("#FF703300", R.style.datepicker_703300);
        colorThemeMap.put("#FFCF4B03", R.style.datepicker_CF4B03);
        colorThemeMap.put("#FFA53C03", R.style.datepicker_A53C03);
        colorThemeMap.put("#FF812F03", R.style.datepicker_812F03);
        colorThemeMap.put("#FF612302", R.style.datepicker_612302);
        colorThemeMap.put("#FFEC7600", R.style.datepicker_EC7600);
        colorThemeMap.put("#FFAE5700", R.style.datepicker_AE5700);
        colorThemeMap.put("#FF8D4702", R.style.datepicker_8D4702);
        colorThemeMap.put("#FFEC9000", R.style.datepicker_EC9000);
        colorThemeMap.put("#FFA86700", R.style.datepicker_A86700);
        colorThemeMap.put("#FF8E5701", R.style.datepicker_8E5701);
        colorThemeMap.put("#FF6A4100", R.style.datepicker_6A4100);
        colorThemeMap.put("#FFECB300", R.style.datepicker_ECB300);
        colorThemeMap.put("#FFCF9E01", R.style.datepicker_CF9E01);
        colorThemeMap.put("#FF836400", R.style.datepicker_836400);
        colorThemeMap.put("#FF6C5301", R.style.datepicker_6C5301);
        colorThemeMap.put("#FF503E01", R.style.datepicker_503E01);
        colorThemeMap.put("#FFECD900", R.style.datepicker_ECD900);
        colorThemeMap.put("#FFC2B301", R.style.datepicker_C2B301);
        colorThemeMap.put("#FF645B00", R.style.datepicker_645B00);
        colorThemeMap.put("#FF544C00", R.style.datepicker_544C00);
        colorThemeMap.put("#FFE4EC00", R.style.datepicker_E4EC00);
        colorThemeMap.put("#FFCBD201", R.style.datepicker_CBD201);
        colorThemeMap.put("#FFABD302", R.style.datepicker_ABD302);
        colorThemeMap.put("#FF696C01", R.style.datepicker_696C01);
        colorThemeMap.put("#FF484A00", R.style.datepicker_484A00);
        colorThemeMap.put("#FFC3EC00", R.style.datepicker_C3EC00);
        colorThemeMap.put("#FFAACE01", R.style.datepicker_AACE01);
        colorThemeMap.put("#FF677D01", R.style.datepicker_677D01);
        colorThemeMap.put("#FF4B5B01", R.style.datepicker_4B5B01);
        colorThemeMap.put("#FF294800", R.style.datepicker_294800);
        colorThemeMap.put("#FF016DD5", R.style.datepicker_016DD5);
        colorThemeMap.put("#FF025BB0", R.style.datepicker_025BB0);
        colorThemeMap.put("#FF014586", R.style.datepicker_014586);
        colorThemeMap.put("#FF013261", R.style.datepicker_013261);
        colorThemeMap.put("#FF006CEC", R.style.datepicker_006CEC);
        colorThemeMap.put("#FF0155BA", R.style.datepicker_0155BA);
        colorThemeMap.put("#FF004598", R.style.datepicker_004598);
        colorThemeMap.put("#FF01326E", R.style.datepicker_01326E);
        colorThemeMap.put("#FF002756", R.style.datepicker_002756);
        colorThemeMap.put("#FF002FEC", R.style.datepicker_002FEC);
        colorThemeMap.put("#FF0125B7", R.style.datepicker_0125B7);
        colorThemeMap.put("#FF0222A5", R.style.datepicker_0222A5);
        colorThemeMap.put("#FF001878", R.style.datepicker_001878);
        colorThemeMap.put("#FF0900EC", R.style.datepicker_0900EC);
        colorThemeMap.put("#FF0700C0", R.style.datepicker_0700C0);
        colorThemeMap.put("#FF050091", R.style.datepicker_050091);
        colorThemeMap.put("#FF030058", R.style.datepicker_030058);
        colorThemeMap.put("#FF5200F1", R.style.datepicker_5200F1);
        colorThemeMap.put("#FF31008F", R.style.datepicker_31008F);
        colorThemeMap.put("#FF7D1CF3", R.style.datepicker_7D1CF3);
        colorThemeMap.put("#FF5D1BAD", R.style.datepicker_5D1BAD);
        colorThemeMap.put("#FFAE1CF3", R.style.datepicker_AE1CF3);
        colorThemeMap.put("#FF8E18C6", R.style.datepicker_8E18C6);
        colorThemeMap.put("#FF6E129A", R.style.datepicker_6E129A);
        colorThemeMap.put("#FF4E0E6C", R.style.datepicker_4E0E6C);
        colorThemeMap.put("#FFCD14A8", R.style.datepicker_CD14A8);
        colorThemeMap.put("#FFAE138F", R.style.datepicker_AE138F);
        colorThemeMap.put("#FF8F1076", R.style.datepicker_8F1076);
        colorThemeMap.put("#FF6E0D5B", R.style.datepicker_6E0D5B);
        colorThemeMap.put("#FF4D0940", R.style.datepicker_4D0940);
        colorThemeMap.put("#FFCD1480", R.style.datepicker_CD1480);
        colorThemeMap.put("#FFAB126B", R.style.datepicker_AB126B);
        colorThemeMap.put("#FF880F56", R.style.datepicker_880F56);
        colorThemeMap.put("#FF690E43", R.style.datepicker_690E43);
        colorThemeMap.put("#FFC20654", R.style.datepicker_C20654);
        colorThemeMap.put("#FFA70549", R.style.datepicker_A70549);
        colorThemeMap.put("#FF89053C", R.style.datepicker_89053C);
        colorThemeMap.put("#FF69032E", R.style.datepicker_69032E);

        String cityColor = this.application.getCityBaseColor();
        Integer styleNumber = colorThemeMap.get(cityColor);
        // A color with no entry falls back to the default style.
        if(null != styleNumber) {
            datePickerTheme = styleNumber;
        } else {
            datePickerTheme = R.style.datepicker_default;
        }
    }

    /**
     * Flattens every group in Model.requestTypes into one list of non-category types, with id 0
     * first to stand for all types. An id found in several groups is kept only at its first
     * position; for example, groups [A id 5, B id 7 as category] and [C id 5] give ids [0, 5].
     * Each call rebuilds requestTypeIds from scratch. It is called from onCreate when types are
     * cached, and from the event handler after a fetch.
     */
    public final void setupRequestTypes() {
        requestTypeIds = new ArrayList<>();
        List<String> requestTypeNames = new ArrayList<>();
        requestTypeIds.add(0);
        requestTypeNames.add(getString(R.string.allRequestTypes));
        Map<Integer, List<RequestTypeNode>> rootRequestTypes = Model.requestTypes;
        if (rootRequestTypes != null && !rootRequestTypes.isEmpty()) {
            for (List<RequestTypeNode> requestTypeList : rootRequestTypes.values()) {
                for (RequestTypeNode requestTypeNode : requestTypeList) {
                    RequestType requestType = requestTypeNode.getRequestType();
                    // List.contains scans the list, so each duplicate check is linear in the
                    // number of types kept so far.
                    if (!requestType.isCategory() && !requestTypeIds.contains(requestType.getId())) {
                        requestTypeIds.add(requestType.getId());
                        requestTypeNames.add(requestType.getName());
                    }
                }
            }
        }

        // The click listener is attached here, once types are available, so the section opens the
        // picker only after this method has run.
        mRequestTypeSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen type is expected back in onActivityResult under
                // REQUEST_TYPE_CHOICE_MODE.
                Intent intent = new Intent(context, FilterRequestActivity.class);
                startActivityForResult(intent, REQUEST_TYPE_CHOICE_MODE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result from the type picker that carries a non-null RequestType under
        // request_type_result; a cancelled pick leaves both the label and the filters unchanged.
        // The id is stored as a string, like every filter value.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TYPE_CHOICE_MODE) {
                if (data.hasExtra("request_type_result")) {
                    RequestType requestType = (RequestType)data.getSerializableExtra("request_type_result");
                    if (requestType != null) {
                        mRequestTypeText.setText(requestType.getName());
                        filters.put("request_type_id", String.valueOf(requestType.getId()));
                    }
                }
            }
        }

    }

    @Override
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.reset:
                // Restores every control to its onCreate default and replaces the map with only
                // the nearby, lat and lon entries. This drops status, user_requests, search_key
                // and the request type. Each switch change here runs its attached listener, and
                // Done adds status back as all.
                mSearchBarInput.setText("");
                mFilterOpenSwitch.setChecked(true);
                mFilterCloseSwitch.setChecked(true);
                mMyRequestSwitch.setChecked(false);
                mRequestTypeText.setText(R.string.statusAll);
                Calendar calendar = Calendar.getInstance();
                calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
                startDate = calendar.getTime();
                endDate = new Date();
                mStartDateText.setText(DateFormat.getDateInstance().format(startDate));
                mEndDateText.setText(DateFormat.getDateInstance().format(endDate));
                filters = new HashMap<>();
                filters.remove("request_type_id");
                filters.put("nearby", "1");
                filters.put("lat", String.valueOf(application.getCityLat()));
                filters.put("lon", String.valueOf(application.getCityLon()));
                break;
            default:
                break;
        }
    }

    @OnTouch(R.id.searchbar_search_input)
    public boolean onSearhbarInputDrawableTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getRawX() >= (mSearchBarInput.getRight() - mSearchBarInput.getCompoundPaddingRight())) {
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                mSearchBarInput.setText("");
                this.filters.remove("search_key");
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEventMainThread(AuthEvent event) {
        switch (event.type) {
            case ERROR_UNAUTHORIZED_FAILED:
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                }
                application.setUserApiKey("");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEventMainThread(UserEvent event) {
        switch (event.type) {
            case USER_REQUEST_TYPES:
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                }
                setupRequestTypes();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.v3menufilters, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Done checks the range first. A start date after the end date shows an error dialog and
        // keeps the activity open; equal dates pass because the after check is strict.
        if (id == R.id.action_done) {
            if (startDate.after(endDate)) {
                CustomAlertDialog dialog = new CustomAlertDialog(this, getString(R.string.ErrorPastTense),
                        getString(R.string.endDateError), getString(R.string.OkButton), null);
                AlertConfirmListener alertConfirmListener = new AlertConfirmListener(this, dialog);
                dialog.mAlertCancel.setOnClickListener(alertConfirmListener);
                dialog.mAlertConfirm.setOnClickListener(alertConfirmListener);
                dialog.show();
            } else {
                // Non-empty search text overwrites search_key, while empty text leaves any
                // search_key from the incoming map in place.
                if (mSearchBarInput.getEditableText() != null && !mSearchBarInput.getEditableText().toString().isEmpty()) {
                    filters.put("search_key", mSearchBarInput.getEditableText().toString());
                }

                // Ensures the returned map has a status without overriding one that is already
                // present.
                if (!filters.containsKey("status")) {
                    filters.put("status", "all");
                }
                Intent returnIntent=new Intent();
                // The HashMap goes in as a Serializable under the same key that onCreate reads.
                returnIntent.putExtra("filters", filters);
                setResult(RESULT_OK, returnIntent);
                finish();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a date dialog preset to the given date and themed with the activity's datePickerTheme.
     * Its FilterDateSetListener receives the date, label and type string and applies the choice.
     * Calendar months are zero-based, which matches what DatePickerDialog expects.
     */
    public static void showDatePicker(FilterActivityV3 context, Date date, TextView textView, String type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                context.datePickerTheme, new FilterDateSetListener(context, date, textView, type),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The current moment is the latest selectable date, so future dates cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        // Earliest selectable date is January 1, 2000
        Calendar earliest = Calendar.getInstance();
        earliest.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
        datePickerDialog.getDatePicker().setMinDate(earliest.getTime().getTime());

        datePickerDialog.show();

    }
}
