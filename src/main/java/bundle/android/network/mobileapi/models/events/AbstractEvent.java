/*
 * Base for events that carry either one model or a list of models of the same type, plus whether
 * the outcome was SUCCESS or ERROR.
 */
package bundle.android.network.mobileapi.models.events;

import bundle.android.network.mobileapi.models.AbstractModel;

import java.util.List;

public abstract class AbstractEvent<T extends AbstractModel> {

    public T model;
    public List<T> models;
    public Type type;

    public T getModel() {
        return model;
    }

    public List<T> getModels() {
        return models;
    }

    /**
     * A null type counts as not successful.
     */
    public boolean isSuccessful() {
        return type == Type.SUCCESS;
    }

    public void setModel(final T model) {
        this.model = model;
    }

    public void setModels(final List<T> models) {
        this.models = models;
    }

    public void setType(final Type type) {
        this.type = type;
    }

    public enum Type {
        SUCCESS,
        ERROR
    }

}
