// Stand-in for FirebaseListAdapter of FirebaseUI's database module, which is not served:
// it shows the value of each child of a reference, as the model class, in key order,
// and refreshes its list when a child is added or changed.
package com.firebase.ui.database;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.TreeMap;

public abstract class FirebaseListAdapter<T> extends BaseAdapter
{
    private final Activity activity;
    private final int layout;
    private final TreeMap<String, T> models = new TreeMap<>();

    public FirebaseListAdapter(Activity activity, final Class<T> modelClass, int layout, DatabaseReference ref)
    {
        this.activity = activity;
        this.layout = layout;
        ref.addChildEventListener(new ChildEventListener()
        {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildKey)
            {
                models.put(snapshot.getKey(), snapshot.getValue(modelClass));
                notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildKey)
            {
                onChildAdded(snapshot, previousChildKey);
            }

            // This stub ignores removed and moved children, so a removed child stays listed;
            // FirebaseUI's adapter drops removed children and reorders moved ones.
            @Override
            public void onChildRemoved(DataSnapshot snapshot)
            {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildKey)
            {
            }

            @Override
            public void onCancelled(FirebaseError error)
            {
            }
        });
    }

    protected abstract void populateView(View view, T model, int position);

    @Override
    public int getCount()
    {
        return models.size();
    }

    @Override
    public T getItem(int position)
    {
        return new ArrayList<>(models.values()).get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        if (view == null)
        {
            view = activity.getLayoutInflater().inflate(layout, parent, false);
        }
        populateView(view, getItem(position), position);
        return view;
    }
}
