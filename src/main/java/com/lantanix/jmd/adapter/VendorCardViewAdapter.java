/*
 * Shows UserDto records as list rows with name, email and an avatar fetched over HTTP, and filters
 * them by name. The list given to the constructor is the one the adapter displays, and the adapter
 * changes it in place. A copy taken at construction is the fixed pool that every filter run
 * searches and that an empty result restores. getView binds rows through a ViewHolder tagged on
 * the row and starts a DownloadImageTask for each photo. Each task tags its ImageView with itself,
 * so when views are recycled only the latest task for a view may set its bitmap.
 */
package com.lantanix.jmd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantanix.econnect.R;
import com.lantanix.jmd.model.UserDto;
import com.lantanix.jmd.service.MainCategoryService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class VendorCardViewAdapter extends BaseAdapter implements Filterable {

    /**
     * The caller's own list, not a copy: getCount, getItem and getView read it, and publishResults
     * clears and refills it, so the caller sees every filter change.
     */
    ArrayList<UserDto> contactModels;
    Context context;
    /**
     * Snapshot of the items at construction; filtering searches only these, so items added to
     * contactModels later are neither matched nor brought back by a reset.
     */
    ArrayList<UserDto> tempItems;
    /**
     * Scratch list that performFiltering clears and refills on each run; results are published
     * from a copy of it.
     */
    ArrayList<UserDto> suggestions;
    /**
     * Like holder below, overwritten on every getView call and only meaningful within that call.
     */
    UserDto contactModel;
    ViewHolder holder;

    public VendorCardViewAdapter(Context context, ArrayList<UserDto> contactModels) {
        this.context = context;
        this.contactModels = contactModels;
        this.suggestions = new ArrayList<>();
        this.tempItems = new ArrayList<>(contactModels);
    }

    @Override
    public int getCount() {
        return contactModels.size();
    }

    @Override
    public Object getItem(int position) {
        return contactModels.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so a row's id changes whenever a filter shrinks or
        // reorders the list.
        return i;
    }

    /**
     * Cached on the row with setTag, so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        TextView contact_name;
        TextView contact_loc;
        TextView contact_no;
        TextView cntLog;
        ImageView img;
        RelativeLayout relativeLayout2;
        ImageView img2;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        contactModel = (UserDto) getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null view means no recycled row is available, so a new one is inflated and gets its
        // holder; otherwise the holder stored on the recycled view is reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.vendor_item, viewGroup, false);

            holder=new ViewHolder();

            holder.img2=view.findViewById(R.id.image1);
            holder.img=view.findViewById(R.id.user_profile_photo);
            holder.contact_name=view.findViewById(R.id.contact_name);
            holder.contact_loc=view.findViewById(R.id.contact_loc);
            holder.contact_no=view.findViewById(R.id.contact_no);
            holder.cntLog=view.findViewById(R.id.cntLog);

            view.setTag(holder);
        }
        else {
            holder=(ViewHolder) view.getTag();

        }
        holder.contact_name.setText(contactModel.getFullName());
        holder.contact_no.setText(contactModel.getEmail());


        // A null or empty path gets the default drawable without any network call. Otherwise the
        // path is appended to the server's base URL, so it must be relative to that host.
        if(contactModel.getImagepath()!=null && !"".equals(contactModel.getImagepath())) {

            try {
                // The base URL comes from the system property, else the default. Building the task
                // tags holder.img with it before execute, so a download still pending for this
                // recycled view finds the tag changed and drops its result.
                new DownloadImageTask(holder.img,context).execute(System.getProperty(MainCategoryService.SERVER_PROPERTY, "https://portal.example/") +contactModel.getImagepath());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears the previous row's photo, so the view stays blank until this row's download
            // finishes or falls back to the default drawable.
            holder.img.setImageBitmap(null);

        }
        else {
            // No download is meant for this row now, so none still pending may set its image.
            holder.img.setTag(null);
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.userprofile));
        }

        return view;
    }


    @Override
    public Filter getFilter() {


        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When a suggestion is picked in a filtering text view, the text left in the input is
            // that user's full name.
            return ((UserDto) resultValue).getFullName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread. A null constraint returns empty results (null
            // values, count 0), which publishResults treats as a reset.
            if (constraint != null) {
                suggestions.clear();
                for (UserDto people : tempItems) {
                    // Case-insensitive substring match on the full name: the constraint "an" keeps
                    // "Ann" and "Dean" but drops "Lee".
                    if (people.getFullName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // A copy, as the next filtering run clears the shared suggestions list on its own
                // thread while these results may still be published.
                filterResults.values = new ArrayList<>(suggestions);
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering.
            ArrayList<UserDto> filterList = (ArrayList<UserDto>) results.values;
            // A non-empty result replaces the shown items; otherwise all the items are shown again.
            if (results != null && results.count > 0) {
                // Rewrites the caller's list, so the rows and the caller's data now hold only the
                // matches.
                contactModels.clear();
                for (UserDto people : filterList) {
                    contactModels.add(people);
                    notifyDataSetChanged();

                }
            }
            else{
                contactModels.clear();
                // Refills from the construction snapshot, not from whatever the caller's list held
                // before filtering.
                contactModels.addAll(tempItems);
                notifyDataSetChanged();
            }
        }
    };
    /**
     * Downloads one avatar off the main thread and sets it on the ImageView captured at creation,
     * unless a recycled row has since given that view to another download or to no photo.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Row recycling may hand this view to another row while the download runs; the tag check
         * in onPostExecute covers that.
         */
        ImageView holder_img;

        Context context;

        public DownloadImageTask(ImageView holder_img, Context context) {
            this.holder_img = holder_img;
            this.context = context;
            // Runs where the task is built, on the UI thread in getView, so the tag is set before
            // the download starts.
            holder_img.setTag(this);
        }

        @Override
        protected Bitmap doInBackground(String... urls) {

            Bitmap map = null;
            // getView passes one URL, so one download runs; with several, each is downloaded and
            // only the last bitmap is returned.
            for (String url : urls) {
                map = downloadImage(url);
            }
            return map;
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            // Another task or a no-photo row (tag set to null) has claimed the view since, so this
            // result is stale and is dropped.
            if (holder_img.getTag() != this) {
                return;
            }
            // A null result comes from any failed step: no connection, a status other than 200, or
            // data that does not decode.
            if(result!=null) {

                holder_img.setImageBitmap(result);
            }
            else {
                holder_img.setImageDrawable(context.getResources().getDrawable(R.drawable.userprofile));
            }
        }

        // Downloads the image at the given URL and decodes it into a Bitmap
        private Bitmap downloadImage(String url) {
            Bitmap bitmap = null;
            InputStream stream = null;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution; 2 would halve each dimension.
            bmOptions.inSampleSize = 1;

            try {
                // A null stream (no 200 response) cannot yield an image; the failure is caught
                // below and null is returned.
                stream = getHttpConnection(url);
                bitmap = BitmapFactory.
                        decodeStream(stream, null, bmOptions);
                stream.close();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return bitmap;
        }

        // Makes HttpURLConnection and returns InputStream
        private  InputStream getHttpConnection(String urlString)
                throws Exception {

            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();

            try {
                // The cast holds for http and https URLs; any other scheme throws here, is caught,
                // and gives a null stream.
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();

                // Only a 200 response opens the body; any other status returns null.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }



    }

}
