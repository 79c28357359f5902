/*
 * Base for holders whose two Object fields change role with the constructor used. Built with a
 * Context, contextOrReceiver is that context and hostOrItems lazily becomes an ItemMap caching one
 * wrapper per ExtendedMenuItem. Built with a ServiceHost, hostOrItems is the host whose context
 * registers receivers and contextOrReceiver holds the current ReceiverAdapter. Each path casts the
 * fields to its own types, so one instance should serve one role only.
 */
package analytics2;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import broadcast.ReceiverAdapter;
import delegate.ServiceHost;
import maps.ItemMap;
import menuitems.ExtendedMenuItem;
import menus.MenuItemWrapper;

public abstract class ReceiverHolder {

    public Object contextOrReceiver;
    public Object hostOrItems;

    public ReceiverHolder()
    {
    }

    public abstract IntentFilter createFilter();

    public abstract int getType();

    public MenuItem getHeadLineItem(MenuItem item) {
        if (!(item instanceof ExtendedMenuItem))
            return item;

        ExtendedMenuItem supportMenuItem = (ExtendedMenuItem) item;
        if ((ItemMap) this.hostOrItems == null)
            this.hostOrItems = new ItemMap();
        // Repeated calls with the same item return the same cached wrapper.
        MenuItem wrapper = (MenuItem) ((ItemMap) this.hostOrItems).getOrDefault(supportMenuItem, null);
        if (wrapper == null) {
            wrapper = new MenuItemWrapper((Context) this.contextOrReceiver, supportMenuItem);
            ((ItemMap) this.hostOrItems).put(supportMenuItem, wrapper);
        }

        return wrapper;
    }

    public abstract void update();

    public abstract Object resolve(String paramString);


    public void unregister()
    {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that is ignored; the field is cleared either way, so the next register
        // builds a new adapter.
        ReceiverAdapter localReceiverAdapter = ((ReceiverAdapter)this.contextOrReceiver);
        if (localReceiverAdapter != null)
        {
            try
            {
                ((ServiceHost)this.hostOrItems).context.unregisterReceiver(localReceiverAdapter);
            }
            catch (IllegalArgumentException localIllegalArgumentException)
            {
            }
            this.contextOrReceiver = null;
        }
    }

    public void register()
    {
        // Unregistering first keeps at most one receiver registered by this holder, and an empty
        // filter then leaves it with none.
        unregister();
        IntentFilter localIntentFilter = createFilter();
        if (localIntentFilter.countActions() == 0)
            return;
        if (((ReceiverAdapter)this.contextOrReceiver) == null) {
            this.contextOrReceiver = new ReceiverAdapter(4, this);
        }

        ((ServiceHost)this.hostOrItems).context.registerReceiver((ReceiverAdapter)this.contextOrReceiver, localIntentFilter);
    }

    public ReceiverHolder(Context paramContext) {
        this.contextOrReceiver = paramContext;
    }

    public ReceiverHolder(ServiceHost serviceHost) {
        this.hostOrItems = serviceHost;
    }
}
