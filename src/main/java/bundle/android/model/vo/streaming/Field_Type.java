package bundle.android.model.vo.streaming;

import bundle.android.model.vo.FieldVO;

import java.io.Serializable;

/**
 * Serializable because it is kept inside the Serializable WidgetVO.
 */
public class Field_Type implements Serializable {
    public FieldVO field;
}
