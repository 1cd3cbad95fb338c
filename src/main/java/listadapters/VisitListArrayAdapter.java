package listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import model.Visit;

public class VisitListArrayAdapter extends ArrayAdapter<Visit> {

    private final Context context;
    private int resource;
    private final ArrayList<Visit> visits;
    private ViewHolder viewHolder;

    public VisitListArrayAdapter(Context context, int resource,  ArrayList<Visit> visits) {
        super(context, resource,visits);
        this.context = context;
        this.visits = visits;
        this.resource = resource;
    }

    private class ViewHolder {

    }

    private void populateDetails(int position){

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        populateDetails(position);

        return convertView;
    }
}
