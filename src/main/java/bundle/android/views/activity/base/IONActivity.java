/*
 * Shows the client's interest tree as an expandable list of categories, marks the user's saved
 * choices, and sends only changed choices back. onCreate opens a progress dialog and requests the
 * client view. Its event handler builds the list at once, or first requests the user view when an
 * API key exists. populateList turns interests and order relations into category and interest view
 * models. The done action saves through saveUserInterests, or launches registration first and
 * resumes the save in onActivityResult. The handlers share clientView, userView, adapter,
 * selectedCategory, interestId and progressDialog.
 */
package bundle.android.views.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import bundle.android.adapters.IONExpandableListAdapter;
import bundle.android.model.ion.IONCategoryVM;
import bundle.android.model.ion.IONInterestVM;
import bundle.android.model.ion.IONItemVM;
import bundle.android.network.mobileapi.models.events.ClientIONViewEvent;
import bundle.android.network.mobileapi.models.events.UserIONSaveEvent;
import bundle.android.network.mobileapi.models.events.UserIONViewEvent;
import bundle.android.network.mobileapi.models.ion.ClientIONView;
import bundle.android.network.mobileapi.models.ion.IONInterest;
import bundle.android.network.mobileapi.models.ion.IONOrderRelation;
import bundle.android.network.mobileapi.models.ion.IONTree;
import bundle.android.network.mobileapi.models.ion.UserIONView;
import bundle.android.network.mobileapi.services.IONService;
import bundle.android.views.dialogs.CustomAlertDialog;
import bundle.android.views.dialogs.CustomProgressDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import app.ui.util.UiUtils;
import ui.checkmark.SuccessCheckmarkState;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.RunnableWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IONActivity extends BaseActivity
{
    //region Fields
    @BindView(R.id.ionMainView)
    public FrameLayout          ionMainView;
    @BindView(R.id.ionTitle)
    public TextView             ionTitle;
    @BindView(R.id.expandable_list_view)
    public ExpandableListView   expandableListView;

    /**
     * Shown in onCreate and again before each save; it stays open until one of the event handlers
     * dismisses it.
     */
    public CustomProgressDialog         progressDialog;
    public ClientIONView                clientView;
    public UserIONView                  userView;
    public IONExpandableListAdapter     adapter;
    /**
     * Group to scroll to once the list is built. It is set when the requested id is a category, is
     * an orphan interest, or is a child of a category.
     */
    public IONCategoryVM                selectedCategory;

    /**
     * Id of the interest or category to preselect and expand, read from INTEREST_ID_EXTRA; it is 0
     * when the extra is missing.
     */
    public int                          interestId;
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ion);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle(getString(R.string.interests));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getIntExtra falls back to 0 when the extra is absent.
        if (getIntent() != null)
            interestId = getIntent().getIntExtra("INTEREST_ID_EXTRA", 0);

        progressDialog = new CustomProgressDialog(this, getString(R.string.loadingDialog));
        progressDialog.show();
        // The result arrives as a ClientIONViewEvent on the main thread.
        IONService.getClientIONView(this, application.getClientId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.v3menufilters, menu);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void
    onEventMainThread(ClientIONViewEvent event)
    {
        if (event.isSuccessful())
        {
            clientView = event.getModel();
            if (clientView != null)
            {
                // The user's saved selections are fetched only when an API key is present. The
                // dialog then stays up until the UserIONViewEvent arrives; otherwise it is closed
                // here and the list is built with no saved selections.
                if (!TextUtils.isEmpty(application.getUserApiKey()))
                    IONService.getUserIONView(this);
                else
                {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    populateList(clientView, null);
                }
                return;
            }
        }

        // Reached when the request failed or returned a null model.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        UiUtils.showSignUpError(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch(id)
        {
            case R.id.action_done:
                // Without an API key, registration is launched with request code 1.
                // onActivityResult calls saveUserInterests again after RESULT_OK.
                if (!TextUtils.isEmpty(application.getUserApiKey()))
                    saveUserInterests();
                else
                {
                    Intent intent = new Intent(IONActivity.this, RegistrationLauncherV3.class);
                    intent.putExtra("SHOW_CANCEL", true);
                    startActivityForResult(intent, 1);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void
    onEventMainThread(UserIONViewEvent event)
    {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (event.isSuccessful())
        {
            userView = event.getModel();
            if (userView != null)
            {
                // clientView is already set here, because this request is only sent after a
                // successful client view.
                populateList(clientView, userView);
                return;
            }
        }

        UiUtils.showSignUpError(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void
    onEventMainThread(UserIONSaveEvent event)
    {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (event.isSuccessful())
        {
            // Records that interests have been configured at least once.
            SharedPreferences.Editor editor = application.cache.preferences.edit();
            editor.putBoolean("ION_CONFIGURED", true);
            editor.apply();

            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    finish();
                }
            };

            UiUtils.showSnackbar(this, ionMainView, getResources().getString(R.string.saved), new SuccessCheckmarkState());
            // Finishing is delayed 1500 ms so the saved snackbar is visible before the screen
            // closes.
            new Handler().postDelayed(new RunnableWrapper(this, runnable), 1500);
        }
        else
        {
            UiUtils.showSignUpError(this);
        }
    }

    //region Helper Methods

    public static void
    showCancelDialog(Context context, final Runnable onConfirm)
    {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(context, context.getString(R.string.ionCancelDialogTitle), context.getString(R.string.ionCancelDialogMsg),
                context.getString(R.string.OkButton), null);
        // One listener serves both buttons: only the confirm button runs onConfirm, and both
        // buttons dismiss the dialog.
        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void
            onClick(View v)
            {
                if (v.getId() == R.id.alertConfirm)
                {
                    if (onConfirm != null)
                        onConfirm.run();
                }
                alertDialog.dismiss();
            }
        };
        alertDialog.mAlertCancel.setOnClickListener(clickListener);
        alertDialog.mAlertConfirm.setOnClickListener(clickListener);
        // Touching outside is disabled, so only the two buttons can close the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public final void
    populateList(ClientIONView clientView, UserIONView userView)
    {
        // A null description hides the title instead of showing empty text.
        if (clientView.getDescription() == null)
            ionTitle.setVisibility(View.GONE);
        else
            ionTitle.setText(clientView.getDescription());

        // Keyed by interest id. It stays empty, and the adapter gets an empty list, unless the
        // tree has both interests and order relations.
        Map<Integer, IONCategoryVM> categories = new HashMap<>();
        if (clientView.getInterestTree() != null)
        {
            IONTree interestTree = clientView.getInterestTree();

            List<IONInterest> interests = interestTree.getInterests();
            List<IONOrderRelation> orderRelations = interestTree.getOrderRelations();
            if (interests != null && !interests.isEmpty() && orderRelations != null && !orderRelations.isEmpty())
            {
                boolean requestedInterestIsOrphan = false;
                List<Integer> userInterests = null;
                if (userView != null)
                    userInterests = userView.getInterestIds();

                Map<Integer, IONInterestVM> interestVMs = new HashMap<>();
                for (IONInterest interest : interests)
                {
                    int id = interest.getId();
                    // Example: with interestId = 7, item 7 is both expanded and selected. Any
                    // other item is selected only if its id is in the user's saved ids.
                    boolean shouldExpand = id == interestId;
                    boolean isSelected = (id == interestId || (userInterests != null && userInterests.contains(id)));
                    if (interest.isCategory())
                    {
                        categories.put(id, new IONCategoryVM(id, interest.getName(), interest.getDescription(), isSelected, shouldExpand));
                        if (shouldExpand)
                            selectedCategory = categories.get(id);
                    }
                    else
                    {
                        interestVMs.put(id, new IONInterestVM(id, interest.getName(), isSelected));
                    }
                }

                if (!categories.isEmpty() || !interestVMs.isEmpty())
                {
                    // Relations without a parent are either top-level categories or interests that belong to no category
                    List<IONItemVM> orphans = new ArrayList<>();
                    for (IONOrderRelation relation : orderRelations)
                    {
                        // A relation without a parent type marks a top-level item. A category
                        // takes its sort index from it, and any other child is wrapped with its
                        // index as an orphan.
                        if (TextUtils.isEmpty(relation.getParentOrderableType()))
                        {
                            int childId = relation.getChildOrderableId();
                            double orderIndex = relation.getOrderIndex();
                            if (categories.containsKey(childId))
                            {
                                categories.get(childId).setIndex(orderIndex);
                            }
                            else
                            {
                                IONInterestVM interest = interestVMs.get(childId);
                                orphans.add(new IONItemVM(interest, orderIndex));

                                if (childId == interestId)
                                    requestedInterestIsOrphan = true;
                            }
                        }
                    }

                    if (!orphans.isEmpty())
                    {
                        // The orphan group uses id 0, no name and shouldExpand true. Its index is
                        // Double.MAX_VALUE, above any real order index.
                        IONCategoryVM orphanCat = new IONCategoryVM(0, null, null, false, true);
                        orphanCat.setIndex(Double.MAX_VALUE);
                        Collections.sort(orphans);
                        orphanCat.setChildren(orphans);

                        // If a real category already has id 0, the orphans are not added to the
                        // list and the conflict is only logged.
                        if (!categories.containsKey(orphanCat.getId()))
                        {
                            categories.put(orphanCat.getId(), orphanCat);
                            if (requestedInterestIsOrphan)
                                selectedCategory = orphanCat;
                        }
                        else
                        {
                            Log.e(logTag, "cannot add orphan category because there already is a category with id = " + orphanCat.getId());
                        }
                    }

                    // Second pass over the relations with a parent. Each one adds the interest to
                    // its category and records the category among the interest's parents. A child
                    // inherits selection from a selected parent. A parent holding the requested
                    // interest is expanded and becomes selectedCategory. Example: with interestId
                    // = 12, the relation parent 3, child 12 expands category 3. If 12 has several
                    // parents, the last relation processed wins.
                    if (!interestVMs.isEmpty())
                    {
                        for (IONOrderRelation relation : orderRelations)
                        {
                            if (!TextUtils.isEmpty(relation.getParentOrderableType()))
                            {
                                IONCategoryVM parent = categories.get(relation.getParentOrderableId());
                                IONInterestVM child = interestVMs.get(relation.getChildOrderableId());

                                parent.getChildren().add(new IONItemVM(child, relation.getOrderIndex()));
                                child.getParents().add(parent);
                                if (parent.isSelected())
                                    child.setSelected(true);
                                if (child.getId() == interestId)
                                {
                                    parent.setShouldExpand(true);
                                    selectedCategory = parent;
                                }
                            }
                        }

                        // Children are sorted only after every relation has been added.
                        for (IONCategoryVM category : categories.values())
                        {
                            Collections.sort(category.getChildren());
                        }
                    }
                }
            }
        }

        // Final so the posted Runnable can find the selected group in the same sorted list the
        // adapter shows.
        final List<IONCategoryVM> items = new ArrayList<>();
        if (!categories.isEmpty())
        {
            items.addAll(categories.values());
            Collections.sort(items);
        }

        adapter = new IONExpandableListAdapter(this, items);
        expandableListView.setAdapter(adapter);

        if (selectedCategory != null)
        {
            // Posting defers the scroll until the list view has processed the new adapter. The
            // index of the category in items is used as the scroll position.
            expandableListView.post(new Runnable()
            {
                @Override
                public void
                run()
                {
                    int index = items.indexOf(selectedCategory);
                    expandableListView.smoothScrollToPositionFromTop(index, 0);
                }
            });
        }
    }

    public final void
    saveUserInterests()
    {
        // Nothing is sent once the activity is finishing or before the list has been built.
        if (!isFinishing() && adapter != null)
        {
            progressDialog.show();
            List<Integer> userInterests = null;
            // Only interests whose selection differs from the saved state are sent
            HashMap<Integer, Boolean> interestMap = new HashMap<>();
            if (userView != null)
                userInterests = userView.getInterestIds();

            // Example: saved ids [5, 9]. Deselecting category 5 puts 5 → false, and selecting
            // category 8 puts 8 → true. A selected category skips its children because of the
            // continue. Categories that the adapter reports through isAllCategory are not compared
            // themselves, but their children are.
            for (IONCategoryVM category : adapter.categories)
            {
                int id = category.getId();
                if (!adapter.isAllCategory(id))
                {
                    boolean wasSelected = userInterests != null && userInterests.contains(id);
                    if (category.isSelected())
                    {
                        if (!wasSelected)
                            interestMap.put(id, Boolean.TRUE);
                        continue;
                    }
                    if (!category.isSelected() && wasSelected)
                        interestMap.put(id, Boolean.FALSE);
                }

                for (IONItemVM item : category.getChildren())
                {
                    // Deactivated interests are never sent, whatever their selection.
                    if (!item.getInterest().isDeactivated())
                    {
                        int childId = item.getInterest().getId();
                        // Children are compared against the saved ids the same way categories are.
                        // Unchanged children add nothing to the map.
                        boolean wasSelected = userInterests != null && userInterests.contains(childId);
                        if (item.getInterest().isSelected() && !wasSelected)
                        {
                            interestMap.put(childId, Boolean.TRUE);
                            continue;
                        }
                        if (!item.getInterest().isSelected() && wasSelected)
                            interestMap.put(childId, Boolean.FALSE);
                    }
                }
            }

            // Sends only the changed ids. The UserIONSaveEvent handler closes the dialog and
            // reports the outcome.
            IONService.patchUserIONSave(this, interestMap);
        }
    }
    //endregion

    @Override
    public void
    onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK)
        {
            // Request code 1 is the registration launch from the done action. The save runs only
            // if registration left an API key.
            if (requestCode == 1)
            {
                if (!TextUtils.isEmpty(application.getUserApiKey()))
                    saveUserInterests();
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED)
        {
            // A cancelled registration that asks to finish first shows the confirmation dialog;
            // the activity closes only on confirm.
            if (data != null && data.getBooleanExtra("SHOULD_FINISH", false))
            {
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        finish();
                    }
                };

                IONActivity.showCancelDialog(this, runnable);
            }
        }
    }
}
