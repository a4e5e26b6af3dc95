/*
 * Models a game's state as nested static beans, each of which can be filled on its own and then
 * attached through the outer setters. GameInfo carries a price, counts, start and end seconds, a
 * key and a user list. PrepareList carries the people and price option lists, and NowInfo carries
 * a winner flag, a total and text with a second count. The outer class adds join, room-master and
 * status values. Two list getters create an empty list on first read; the price list getter does
 * not.
 */
package com.eltalin.base.network.entity.turntable;

import com.eltalin.base.network.base.BaseBean;

import java.util.ArrayList;

public class TurnTableGameInfo extends BaseBean {
    private GameInfo game_info;   /*游戏信息*/
    private PrepareList  prepare_list;
    private NowInfo  now_info;
    private boolean  is_join;
    private boolean  is_room_master;
    /**
     * A plain int with no named constants here; this class attaches no meaning to its values.
     */
    private int status;

    public GameInfo getGame_info() {
        return game_info;
    }

    public NowInfo getNow_info() {
        return now_info;
    }

    public PrepareList getPrepare_list() {
        return prepare_list;
    }

    /**
     * Uses public fields with no accessors, so code reads and writes them directly. show_second is
     * 0 and every string is null until set.
     */
    public static class NowInfo extends BaseBean{
        public boolean is_winner;
        public String uid;
        public String nickname;
        public String win_total;
        public String avatar;
        public String show_content;
        public int    show_second;
    }


    public int getStatus() {
        return status;
    }

    public boolean isIs_join() {
        return is_join;
    }

    public boolean isIs_room_master() {
        return is_room_master;
    }

    public void setGame_info(GameInfo game_info) {
        this.game_info = game_info;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    public void setIs_room_master(boolean is_room_master) {
        this.is_room_master = is_room_master;
    }

    public void setNow_info(NowInfo now_info) {
        this.now_info = now_info;
    }

    public void setPrepare_list(PrepareList prepare_list) {
        this.prepare_list = prepare_list;
    }

    public void setStatus(int status) {
        this.status = status;
    }




   /**
    * A minimal entry in GameInfo's user_list, holding only uid and avatar as public strings.
    */
   public static class  UserData  extends BaseBean{
        public String uid;
        public String avatar;
   }

   public static class GameInfo  extends BaseBean{
       private String price;
       /**
        * max_count and now_count are strings while total is an int, so comparing the counts with
        * total needs parsing first.
        */
       private String max_count;
       private String now_count;
       private int    total;
       private int    start_second;
       private int    end_second;
       private int    now_uid_key;

       public int getEnd_second() {
           return end_second;
       }

       public int getNow_uid_key() {
           return now_uid_key;
       }

       public int getStart_second() {
           return start_second;
       }

       public String getMax_count() {
           return max_count;
       }

       public String getNow_count() {
           return now_count;
       }

       public String getPrice() {
           return price;
       }

       public int getTotal() {
           return total;
       }

       /**
        * An ordinary instance field declared among the methods. It stays null until getUser_list
        * or setUser_list assigns it.
        */
       private ArrayList<UserData>  user_list;

       /**
        * Replaces a null list with a new empty ArrayList and stores it. Callers can then iterate
        * or add without a null check, and later calls return that same list. After
        * setUser_list(null), the next call creates a fresh list.
        */
       public ArrayList<UserData> getUser_list() {
           if (user_list==null){
               user_list = new ArrayList<>();
           }
           return user_list;
       }


       public void setEnd_second(int end_second) {
           this.end_second = end_second;
       }

       public void setMax_count(String max_count) {
           this.max_count = max_count;
       }

       public void setNow_count(String now_count) {
           this.now_count = now_count;
       }

       public void setNow_uid_key(int now_uid_key) {
           this.now_uid_key = now_uid_key;
       }

       public void setPrice(String price) {
           this.price = price;
       }

       public void setStart_second(int start_second) {
           this.start_second = start_second;
       }

       public void setTotal(int total) {
           this.total = total;
       }

       public void setUser_list(ArrayList<UserData> user_list) {
           this.user_list = user_list;
       }
   }

   /**
    * One price option, with its value and type both kept as strings.
    */
   public static class PriceData extends BaseBean{
        public String value;
        public String type;
   }

   public static class  PeopleData  extends BaseBean{
        public String value;
    }


   /**
    * Holds the two option lists; only people_list gets a lazy empty default.
    */
   public static  class  PrepareList  extends BaseBean{
       private ArrayList<PeopleData> people_list;
       private ArrayList<PriceData> price_list;

       /**
        * Follows the same lazy rule as getUser_list: a null field becomes a stored empty
        * ArrayList, so additions through the returned list are kept.
        */
       public ArrayList<PeopleData> getPeople_list() {
           if (people_list==null){
               people_list  = new ArrayList<>();
           }

           return people_list;
       }

       /**
        * Returns the field as it is, so the result is null when no price list was set.
        */
       public ArrayList<PriceData> getPrice_list() {
           return price_list;
       }

       public void setPeople_list(ArrayList<PeopleData> people_list) {
           this.people_list = people_list;
       }

       public void setPrice_list(ArrayList<PriceData> price_list) {
           this.price_list = price_list;
       }
   }
}
