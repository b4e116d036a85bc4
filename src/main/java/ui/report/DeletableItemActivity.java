package ui.report;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.cynorix.cropio.R;
import com.quavilio.operations.ui.scout.report.base.ItemData;

/**
 * An item screen whose toolbar offers a delete action while {@link #canDelete()} allows it.
 */
public abstract class DeletableItemActivity<T extends ItemData> extends BaseItemActivity<T> {

    protected abstract boolean canDelete();

    protected abstract void onDelete();

    /** The layout's toolbar becomes the action bar, with an up button, once the content is set. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete_item_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem delete = menu.findItem(R.id.delete);
        if (delete != null) delete.setVisible(canDelete());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            onDelete();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
