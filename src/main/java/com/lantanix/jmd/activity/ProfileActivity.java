/*
 * Shows one employee's profile, taken from a UserDto passed in the launching Intent under
 * "VENDORDTO", and loads the profile picture off the UI thread. onCreate binds the views and wires
 * two back controls that restart SearchActivity as the whole task. It also wires two controls that
 * open FeedBackActivity with the same UserDto under the same key. When the DTO is present, its
 * fields fill the text views. A DownloadImageTask then fetches the picture from the configured
 * server plus the DTO's image path, and sets either the bitmap or the default userprofile drawable
 * on the circular image view.
 */
package com.lantanix.jmd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantanix.econnect.R;
import com.lantanix.jmd.model.UserDto;
import com.lantanix.jmd.service.MainCategoryService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ProfileActivity extends AppCompatActivity{
    /**
     * Read from the Intent near the end of onCreate; stays null when the extra is missing, and
     * then no field is filled, no image is requested, and the feedback controls pass null under
     * "VENDORDTO".
     */
    UserDto userDto;
    TextView fullName,business,emailid,dept,location,mobileno,code,sbu,grade;
    CircleImageView user;
    Button feedback;
    FloatingActionButton fab;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is hidden; the layout's own back image and back area take its place.
        actionBar.hide();
        fullName = (TextView) findViewById(R.id.fullName);
        emailid  = (TextView) findViewById(R.id.emailid);
        business = (TextView) findViewById(R.id.business);
        dept     = (TextView) findViewById(R.id.dept);
        location = (TextView) findViewById(R.id.location);
        mobileno = (TextView) findViewById(R.id.mobileno);
        code     = (TextView) findViewById(R.id.code);
        sbu      = (TextView) findViewById(R.id.sbu);
        grade    = (TextView) findViewById(R.id.grade);
        feedback = (Button) findViewById(R.id.feedback);
        user     = (CircleImageView)  findViewById(R.id.user);
        fab      = (FloatingActionButton) findViewById(R.id.floatingActionButtonAdd);
        ImageView imageView = (ImageView) findViewById(R.id.back);
        RelativeLayout backre = (RelativeLayout) findViewById(R.id.backre);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent categoryintent = new Intent(ProfileActivity.this,SearchActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task and makes
                // SearchActivity its root, so back from there does not return here; finish() then
                // ends this instance as well.
                categoryintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                categoryintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                categoryintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(categoryintent);
                finish();
            }
        });

        // The area around the back image repeats its behaviour, so either target navigates back
        // the same way.
        backre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent categoryintent = new Intent(ProfileActivity.this,SearchActivity.class);
                categoryintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                categoryintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                categoryintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(categoryintent);
                finish();
            }
        });


        // The floating button and the feedback button behave the same way: each opens
        // FeedBackActivity and hands on the UserDto under the "VENDORDTO" key that this activity
        // itself reads.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ProfileActivity.this,FeedBackActivity.class);
                intent.putExtra("VENDORDTO",userDto);
                startActivity(intent);
            }
        });


        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ProfileActivity.this,FeedBackActivity.class);
                intent.putExtra("VENDORDTO",userDto);
                startActivity(intent);
            }
        });

        Intent intent = getIntent();
        if(intent!=null)
        {
            userDto =  (UserDto)intent.getSerializableExtra("VENDORDTO");
        }

        if(userDto!=null) {
            fullName.setText(userDto.getFullName());
            emailid.setText(userDto.getEmail());
            business.setText(userDto.getBusiness());
            dept.setText(userDto.getDepartment());
            location.setText(userDto.getLocation());
            code.setText(userDto.getJobCode());
            sbu.setText(userDto.getSBU());
            grade.setText(userDto.getGrade());
            mobileno.setText(userDto.getMoblieNumber());
            String url = System.getProperty(MainCategoryService.SERVER_PROPERTY, "https://portal.example/") + userDto.getImagepath();
            // The task keeps the target image view and this activity as Context; the Context is
            // used only to load the fallback drawable.
            DownloadImageTask task = new DownloadImageTask(user, this);
            task.execute(url);
        }
    }


    /***
     * Downloads an image in the background and shows it in the holder {@link ImageView}.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView holder_img;
        Context context;
        public DownloadImageTask(ImageView holder, Context context) {
            this.holder_img = holder;
            this.context = context;
        }
        /***
         * Downloading image here...
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            // Each URL is downloaded in turn, but only the last result is kept and returned; this
            // activity passes exactly one URL.
            Bitmap map = null;
            for (String url : urls) {
                map = downloadImage(url);
            }
            return map;
        }
        /***
         * Updating downloaded image, or showing the default profile image if none was loaded.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread, so the view can be updated directly; a null result stands for
            // any connection, status or decode failure.
            if (result != null) {
                holder_img.setImageBitmap(result);
            } else {
                holder_img.setImageDrawable(context.getResources().getDrawable(R.drawable.userprofile));
            }
        }
        /***
         * Decodes the image at the given URL; returns null on failure.
         */
        private Bitmap downloadImage(String url) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution with no downscaling.
            options.inSampleSize = 1;
            Bitmap bitmap = null;
            InputStream stream = null;
            // Any exception in this block is printed, and the bitmap decoded so far (null if none)
            // is returned, so onPostExecute falls back to the default image.
            try {
                stream = getHttpConnection(url);
                bitmap = BitmapFactory.decodeStream(stream, null, options);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        // Making HTTP connection
        private InputStream getHttpConnection(String urlString) throws Exception {
            InputStream stream = null;
            // A malformed URL or a failing openConnection throws out of this method into
            // downloadImage's catch; failures after this point are caught below and give a null
            // stream.
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            try {
                // A non-HTTP connection fails this cast and ends in the catch below, returning
                // null.
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();
                // Only a 200 response yields a stream; any other status returns null, leaving
                // downloadImage without a bitmap.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            return stream;
        }
    }
}
