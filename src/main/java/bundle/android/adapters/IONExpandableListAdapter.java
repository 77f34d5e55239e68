/*
 * Shows interest categories as expandable groups, each with exactly one child row that holds the
 * category description, a subscribe toggle and a chip for every interest in the category. Chip
 * adapters are built lazily per group position and kept in a shared map. Every tap on a chip or
 * the toggle changes the view models directly, then refreshes all cached chip adapters and calls
 * notifyDataSetChanged. Category id 0 shows no title, chevron, description, toggle or divider, and
 * once flagged to expand it is expanded again on every header bind.
 */
package bundle.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.ui.widgets.InterestChipAdapter;
import bundle.android.model.ion.IONCategoryVM;
import bundle.android.model.ion.IONInterestVM;
import bundle.android.model.ion.IONItemVM;
import bundle.android.views.elements.extendedviews.AccelaIcon;
import bundle.android.views.elements.extendedviews.IONCategoryChipView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;
import com.publicstuff.palo_alto.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IONExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Filled from a category's children the first time that group's child row is bound, keyed by
     * group position; this code never adds children that arrive later to an already cached
     * adapter.
     */
    public Map<Integer, InterestChipAdapter> chipAdapters;
    /**
     * Group position is the index into this list, so getGroup and getGroupCount read it directly.
     */
    public List<IONCategoryVM> categories;
    public Context context;

    public IONExpandableListAdapter(Context context, List<IONCategoryVM> categories) {
        this.context = context;
        this.categories = categories;
        chipAdapters = new HashMap<>();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they stay matched to the same data only while the categories
        // list keeps its order.
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A group has a single child row, so only position 0 maps to data, the category's whole
        // children list; any other position gives null.
        return childPosition != 0 ? null : categories.get(groupPosition).getChildren();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder viewHolder;

        if (convertView == null) {
            // A new row stores its holder as the view tag; recycled rows read it back, so the view
            // lookups run once per inflated row.
            convertView = LayoutInflater.from(context).inflate(R.layout.ion_list_child, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        final IONCategoryVM category = (IONCategoryVM) getGroup(groupPosition);

        // Ordinary categories show the toggle in their current selected state and the description
        // only when it is non-empty; category id 0 hides all three views.
        if (!isAllCategory(category.getId())) {
            if (!TextUtils.isEmpty(category.getDescription())) {
                viewHolder.categoryDescription.setVisibility(View.VISIBLE);
                viewHolder.categoryDescription.setText(category.getDescription());
            } else {
                viewHolder.categoryDescription.setVisibility(View.GONE);
            }

            viewHolder.subscribe.setVisibility(View.VISIBLE);
            viewHolder.subscribe.updateSelectedState(category.isSelected());
            viewHolder.childDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subscribe.setVisibility(View.GONE);
            viewHolder.categoryDescription.setVisibility(View.GONE);
            viewHolder.childDivider.setVisibility(View.GONE);
        }

        InterestChipAdapter chipAdapter = null;

        // The first bind of a group position creates an adapter and adds each child's interest to
        // it; later binds of that position reuse it, including its chip selection state.
        if (chipAdapters.containsKey(groupPosition)) {
            chipAdapter = chipAdapters.get(groupPosition);
        } else {
            chipAdapter = new InterestChipAdapter(context);

            for (IONItemVM item : category.getChildren()) {
                chipAdapter.add(item.getInterest());
            }
            chipAdapters.put(groupPosition, chipAdapter);
        }

        // The adapter and both listeners are set on every bind because a recycled row may have
        // shown another group; the listeners capture this call's category.
        viewHolder.chipView.setAdapter(chipAdapter);

        viewHolder.chipView.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                // Chips are cast to IONInterestVM, so the chip adapter must hold only interests. A
                // tap on a deactivated interest does nothing; otherwise its selection flips and
                // every cached chip adapter refreshes.
                IONInterestVM interest = (IONInterestVM) chip;
                if (!interest.isDeactivated()) {
                    interest.setSelected(!interest.isSelected());
                    refreshChipViews(IONExpandableListAdapter.this);
                }
            }
        });

        viewHolder.subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the "all" category cannot be changed
                if (!isAllCategory(category.getId())) {
                    // Selecting the category selects each of its interests.
                    category.setSelected(!category.isSelected());
                    if (category.isSelected()) {
                        for (IONItemVM item : category.getChildren()) {
                            item.getInterest().setSelected(true);
                        }
                    } else {
                        // Deselecting leaves the interests' selected flags as they are and only
                        // clears the deactivated flag on interests with no selected parent.
                        for (IONItemVM item : category.getChildren()) {
                            if (!item.getInterest().isAParentSelected()) {
                                item.getInterest().setDeactivated(false);
                            }
                        }
                    }
                    ((IONCategoryChipView) v).updateSelectedState(category.isSelected());
                } else {
                    // For category id 0 a tap selects every child interest and never changes the
                    // category's own flag.
                    for (IONItemVM item : category.getChildren()) {
                        item.getInterest().setSelected(true);
                    }
                }
                // Runs after either branch, so any toggle tap refreshes every cached chip adapter
                // and rebinds the list.
                refreshChipViews(IONExpandableListAdapter.this);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child: the row shows all of the group's interests as chips rather than one
        // row per interest.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, matching hasStableIds under the same ordering rule as the
        // categories list.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ion_list_group, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        IONCategoryVM category = (IONCategoryVM) getGroup(groupPosition);

        // INVISIBLE rather than GONE keeps the header's space for category id 0 while showing
        // neither title nor chevron.
        if (!isAllCategory(category.getId())) {
            viewHolder.categoryTitle.setVisibility(View.VISIBLE);
            viewHolder.categoryTitle.setText(category.getTitle());
            viewHolder.groupIndicator.setVisibility(View.VISIBLE);
            // Chevron up while the group is expanded, down while collapsed.
            viewHolder.groupIndicator.setText(isExpanded ? R.string.accelicons_chevron_up : R.string.accelicons_chevron_down);
        } else {
            viewHolder.categoryTitle.setVisibility(View.INVISIBLE);
            viewHolder.groupIndicator.setVisibility(View.INVISIBLE);
        }

        // Expands the group as soon as its header is bound when the category asks for it, so
        // parent must be the ExpandableListView. The flag is cleared for ordinary categories, so
        // that expansion happens once; it stays set for id 0, which is expanded again on each
        // header bind.
        if (category.shouldExpand()) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
            if (!isAllCategory(category.getId())) {
                category.setShouldExpand(false);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no selection; taps are handled by the chip and subscribe listeners set
        // in getChildView.
        return false;
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching binding class and must exist in
     * the ion_list_child layout.
     */
    public static class ChildViewHolder {
        @BindView(R.id.category_description)
        public TextView categoryDescription;
        @BindView(R.id.subscribe)
        public IONCategoryChipView subscribe;
        @BindView(R.id.chip_view)
        public ChipView chipView;
        @BindView(R.id.child_divider)
        public View childDivider;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fields are filled from the ion_list_group layout in the same way.
     */
    public static class GroupViewHolder {
        @BindView(R.id.group_indicator)
        public AccelaIcon groupIndicator;
        @BindView(R.id.category_title)
        public TextView categoryTitle;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /*----------------------- Public methods -----------------------*/

    public static void refreshChipViews(IONExpandableListAdapter adapter) {
        // Refreshes every cached adapter, including those of groups not on screen, then asks the
        // list to rebind its rows.
        for (InterestChipAdapter chipAdapter : adapter.chipAdapters.values()) {
            chipAdapter.refresh();
        }

        adapter.notifyDataSetChanged();
    }

    public static boolean isAllCategoryById(IONExpandableListAdapter adapter, int categoryId) {
        // Static form of isAllCategory for callers holding only the adapter.
        return adapter.isAllCategory(categoryId);
    }

    public final boolean isAllCategory(int categoryId) {
        // the category with id 0 is shown without title and subscribe toggle
        return categoryId == 0;

    }
}
