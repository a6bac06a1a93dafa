/*
 * Process-wide holder for the current user, whether that user is registered, and the user id.
 * getInstance creates the single instance lazily on its first call, and setUser replaces all three
 * values together.
 */
package com.zentemex.model;

public class UserSingleton
{
    public static UserSingleton userSingleton=null;
    private User user=null;
    private boolean isRegistred=false;

    public boolean isRegistred() {
        return isRegistred;
    }

    private int iduser=0;
    private UserSingleton(){};
    public  static UserSingleton getInstance() {
        if (userSingleton==null)
        {
            userSingleton=new UserSingleton();
        }
        return userSingleton;
    }
    public void setUser(User user,boolean isRegistred,int id)
    {
        this.user=user;
        this.isRegistred=isRegistred;
        iduser=id;
    }
    public int getIdUser()
    {
        return  iduser;
    }
    public User getUser()
    {
        return user;
    }
}
