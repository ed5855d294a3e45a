/*
 * Supplies list rows for video posts: each row shows a post's title, its duration text and a
 * thumbnail. getView inflates the video_post layout only when no recycled row is given, and keeps
 * the row's three views in a ViewHolder stored as the view tag, so recycled rows skip the lookups.
 * Thumbnails come from the post's image URL through Picasso, with a built-in drawable when the URL
 * is null or empty.
 */
package com.alvevia.geometrydashhack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter overwrites the one shared inflater with one from its own
     * activity.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<Post> data;
    ViewHolder holder;
    Context mContext;

    /**
     * Opens the URL and decodes the whole stream on the calling thread; any failure, including a
     * bad URL or a download error, returns null.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        try {
            InputStream is = new URL(url).openConnection().getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    VideoAdapter(Context context, Activity a, ArrayList<Post> d) {
        this.activity = a;
        this.data = d;
        this.mContext = context;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
        public ImageView avatar;
        public TextView message;
        public TextView username;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position itself, boxed as an Integer, not the Post; callers look the post
        // up in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint({"NewApi"})
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.video_post, null);
            this.holder = new ViewHolder();
            this.holder.username = (TextView) vi.findViewById(R.id.username);
            this.holder.message = (TextView) vi.findViewById(R.id.message);
            this.holder.avatar = (ImageView) vi.findViewById(R.id.avatar);
            vi.setTag(this.holder);
        } else {
            // Recycled row: use the holder stored with this view
            this.holder = (ViewHolder) vi.getTag();
        }
        this.holder.username.setText(this.data.get(position).getTitle());
        this.holder.message.setText(this.data.get(position).getDuration());
        // Both null and empty URLs fall back to the head drawable; otherwise Picasso fetches the
        // image and sets it into the row's avatar later.
        if (this.data.get(position).getImageURL() == null || this.data.get(position).getImageURL().equals("")) {
            this.holder.avatar.setImageResource(R.drawable.head);
        } else {
            Picasso.with(getmContext()).load(this.data.get(position).getImageURL()).into(this.holder.avatar);
        }
        return vi;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public Context getmContext() {
        return this.mContext;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
