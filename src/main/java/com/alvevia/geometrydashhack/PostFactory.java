/*
 * Turns a JSON feed string into Post objects, one per element of its list array.
 */
package com.alvevia.geometrydashhack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostFactory {

    /**
     * Any parse error, such as malformed text, a missing list or a missing key in an element,
     * stops the loop and returns the posts built so far, possibly none.
     */
    public ArrayList<Post> createPost(String datas) {
        ArrayList<Post> arrayList = new ArrayList<Post>();
        try {
            JSONObject jsonObject = new JSONObject(datas);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                Post post = new Post();
                post.setDuration(temp.getString("duration"));
                post.setImageURL(temp.getString("thumbnail_360_url"));
                post.setTitle(temp.getString("title"));
                post.setLink(temp.getString("id"));
                arrayList.add(post);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
