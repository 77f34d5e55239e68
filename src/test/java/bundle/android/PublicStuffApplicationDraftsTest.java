/*
 * Saves three drafts through the application object, the third reusing unique id 1, then reads the
 * list back. It then removes one draft through an object that carries only that id. The assertions
 * expect the replacing draft at index 0, where id 1 was first saved, and expect removal to match
 * by unique id rather than by description.
 */
package bundle.android;

import static org.junit.Assert.assertEquals;

import bundle.android.model.vo.RequestDraftVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Drafts kept on disk by the application: saved, replaced by unique id, removed. */
@RunWith(RobolectricTestRunner.class)
public class PublicStuffApplicationDraftsTest {

    private static RequestDraftVO draft(int uniqueId, String description) {
        RequestDraftVO draft = new RequestDraftVO();
        draft.setUniqueId(uniqueId);
        draft.setDescription(description);
        return draft;
    }

    @Test
    public void savesReplacesAndRemovesDrafts() {
        PublicStuffApplication app = (PublicStuffApplication) RuntimeEnvironment.getApplication();
        app.saveDraft(draft(1, "pothole"));
        app.saveDraft(draft(2, "graffiti"));
        app.saveDraft(draft(1, "deep pothole"));

        List<RequestDraftVO> drafts = app.getUserDrafts();
        assertEquals(2, drafts.size());
        assertEquals("deep pothole", drafts.get(0).getDescription());
        assertEquals("graffiti", drafts.get(1).getDescription());

        // The description is null, so only the unique id can identify the stored draft.
        app.removeDraft(draft(1, null));
        drafts = app.getUserDrafts();
        assertEquals(1, drafts.size());
        assertEquals(2, drafts.get(0).getUniqueId());
    }
}
