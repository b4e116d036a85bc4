/*
 * Loads all shapes of one field from the local database on the loader's background thread,
 * inheriting caching and delivery from AsyncListLoader.
 */
package app.ui.fieldshape;

import android.content.Context;

import database.DatabaseProvider;
import com.quavilio.operations.db.DAOHelper;

import com.quavilio.operations.remote.api.model.FieldShape;

import java.util.List;

public class FieldShapeLoader extends AsyncListLoader<FieldShape> {

	private int fieldId;

	public FieldShapeLoader(Context context, int fieldId) {

		super(context);

		this.fieldId = fieldId;
	}

	@Override
	public List<FieldShape> loadInBackground() {

		DAOHelper daoHelper = DatabaseProvider.getInstance();

		// fieldId is fixed at construction, so a different field needs a new loader.
		List<FieldShape> shapes = daoHelper.getFieldShapeDao().getShapesByFieldId(fieldId);

		return shapes;
	}

}
