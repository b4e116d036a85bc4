/*
 * Loader that looks up a single Field by the id given at construction, querying the field DAO of
 * the shared DatabaseProvider instance.
 */
package app.chart2;

import app.async.CropioAsyncLoader;
import database.DatabaseProvider;

import com.quavilio.operations.remote.api.model.Field;

public class FieldLoader extends CropioAsyncLoader<Field> {
    private int fieldId;

    public FieldLoader(int fieldId) {
        this.fieldId = fieldId;
    }

    @Override
    public Field loadInBackground() {
        return DatabaseProvider
                .getInstance()
                .getFieldDao()
                .getById(fieldId);
    }
}
