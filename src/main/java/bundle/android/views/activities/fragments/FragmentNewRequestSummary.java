/*
 * Shows a summary of a request draft as two sections, issue type and issue location, each a shared
 * section layout driven through its own SectionViewHolder. onCreateView inflates the layout, binds
 * the fragment and then each holder against its section view, and sets the labels. onViewCreated,
 * which runs after it, fills the body text from the RequestDraftVO passed in the arguments under
 * "requestDraft". The draft stays in requestDraft so the click handlers set up by the view binding
 * can post it with their redirect events.
 */
package bundle.android.views.activities.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bundle.android.model.vo.RequestDraftVO;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import app.nearby.requests.BaseFragment;

public class FragmentNewRequestSummary extends BaseFragment {
    @BindView(R.id.issueTypeSection)
    public View issueTypeSection;
    @BindView(R.id.issueLocationSection)
    public View issueLocationSection;
    public SectionViewHolder issueTypeViewHolder, issueLocationViewHolder;
    public RequestDraftVO requestDraft;

    public FragmentNewRequestSummary() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("requestDraft")) {
            requestDraft = (RequestDraftVO) bundle.getSerializable("requestDraft");
            // With a null draft or a null request type nothing is filled, and the bodies keep the
            // text the layout gives them.
            if (requestDraft != null && requestDraft.getRequestType() != null) {
                if (requestDraft.getRequestType().getName() != null) {
                    issueTypeViewHolder.sectionBodyText.setText(requestDraft.getRequestType().getName());
                }
                if (requestDraft.getAddress() != null) {
                    issueLocationViewHolder.sectionBodyText.setText(requestDraft.getAddress());
                }
                // The type's address flag wins over the address. When it is set, the whole
                // location section is hidden. Otherwise a null or empty address shows the optional
                // string, so an address of "" displays R.string.optional.
                if (requestDraft.getRequestType().isAddressDisabled()) {
                    issueLocationSection.setVisibility(View.GONE);
                } else if (requestDraft.getAddress() != null && !requestDraft.getAddress().isEmpty()) {
                    issueLocationViewHolder.sectionBodyText.setText(requestDraft.getAddress());
                } else {
                    issueLocationViewHolder.sectionBodyText.setText(R.string.optional);
                }
            }
        } else {
            Log.e(tag, "bundle == null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_request_summary, container, false);
        // The fragment must be bound first, because issueTypeSection and issueLocationSection are
        // the roots the two holders are bound against.
        unbinder = ButterKnife.bind(this, view);

        issueTypeViewHolder = new SectionViewHolder();
        issueLocationViewHolder = new SectionViewHolder();

        ButterKnife.bind(issueTypeViewHolder, issueTypeSection);
        ButterKnife.bind(issueLocationViewHolder, issueLocationSection);

        issueTypeViewHolder.sectionLabel.setText(getString(R.string.issueType));
        // Both sections hide the sub-body line, leaving only label and body in use.
        issueTypeViewHolder.sectionSubBodyText.setVisibility(View.GONE);

        issueLocationViewHolder.sectionLabel.setText(getString(R.string.issueLocation));
        issueLocationViewHolder.sectionSubBodyText.setVisibility(View.GONE);
        return view;
    }

    /**
     * Holds the three text views of one section. One class serves both sections because each
     * section view contains the same ids.
     */
    public static class SectionViewHolder {
        @BindView(R.id.sectionLabel)
        public TextView sectionLabel;
        @BindView(R.id.sectionBodyText)
        public TextView sectionBodyText;
        @BindView(R.id.sectionSubBodyText)
        public TextView sectionSubBodyText;

        public SectionViewHolder() {
        }
    }
}
