/*
 * Application class that holds the server base addresses, stores the logged-in user's profile in
 * the "user_pref" preferences and restores it at startup. onCreate prepares the Volley singleton,
 * rebuilds a User from the saved preferences and puts it in UserSingleton. The user is marked
 * registered unless its first name is "Guest", which is the default when nothing is stored.
 */
package com.zentemex.zentemex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zentemex.model.User;
import com.zentemex.model.UserSingleton;
import com.zentemex.utils.MyVolleySingleton;

public class CloathfarmApplication extends Application {
    public static String hosturl="https://beta.store.example/";
    /**
     * These addresses are built from hosturl once, when the class initializes, so a later change
     * to hosturl does not reach them.
     */
    public static  String baseurl=hosturl+"mob/";
    public static String  ProductImageurl=hosturl+"image/cache/";
    public static String  ItemImageurl=hosturl+"image/";


    @Override
    public void onCreate() {
        super.onCreate();

        // If anything here throws, startup goes on and UserSingleton keeps its earlier state.
        try
        {
            MyVolleySingleton.getInstance(getApplicationContext());
            User temp =restoreLastLoginedUser();
            // A saved user whose first name is exactly "Guest" is also treated as unregistered,
            // with id 0.
            if (temp.getFirstname().equals("Guest"))
            {
                UserSingleton.getInstance().setUser(temp, false, 0);
            }else
            {
                UserSingleton.getInstance().setUser(temp, true, temp.getuser_id());
            }



        }catch (Exception e)
        {

        }


    }



    public void removeuser(Context ctx)
    {
        SharedPreferences settings = ctx.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        // Clearing removes every key, so the next restore returns the Guest defaults.
        settings.edit().clear().commit();
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Writes the profile under the keys that restoreLastLoginedUser reads; the commit result is
     * ignored, so this returns true whenever no getter throws.
     */
    public boolean saveUser(User user) throws Exception
    {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("USER_ID", user.getuser_id());
        editor.putString("USER_NAME", user.getFirstname());
        editor.putString("LAST_NAME", user.getLastname());
        editor.putString("USER_MOBILE", user.getTelephone());
        editor.putString("USER_EMAIL", user.getEmail());
        editor.putString("NEWSLETTER", user.getNewsletter());
        editor.putString("CUSTOMER_GROUP_ID", user.getCustomer_group_id());
        editor.putString("FAX", user.getFax());



        editor.commit(); // commit changes
        return true;
    }

    public User restoreLastLoginedUser()
    {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        User temp= new User();
        temp.setUser_id(pref.getInt("USER_ID",0));
        temp.setFirstname(pref.getString("USER_NAME","Guest"));
        temp.setLastname(pref.getString("LAST_NAME", ""));
        temp.setTelephone(pref.getString("USER_MOBILE", ""));
        temp.setEmail(pref.getString("USER_EMAIL", ""));
        temp.setNewsletter(pref.getString("NEWSLETTER", ""));
        temp.setCustomer_group_id(pref.getString("CUSTOMER_GROUP_ID", ""));
        temp.setFax(pref.getString("FAX", ""));
        return temp;
    }

}
