package bundle.android.model.vo.streaming;

import bundle.android.model.vo.FieldVO;

import java.io.Serializable;

/**
 * The wrapper {"field": {...}} of a widget's field in the widgets list.
 */
public class Field_Type implements Serializable {
    public FieldVO field;
}
