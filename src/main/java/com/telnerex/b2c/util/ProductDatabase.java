/*
 * Stores wish papers, favourite products and public products for one user in a SQLite file named
 * after that user's key, each in its own table keyed by id. getInstance keeps a single helper and
 * replaces it when a different key is requested. Each save method builds ContentValues, looks the
 * id up, then updates or inserts, so saving an existing id merges rather than duplicates; each
 * query maps every row of a table to a model object. Every public data method is synchronized on
 * the helper and closes the database before returning.
 */
package com.telnerex.b2c.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.model.WishInfo;
import com.telnerex.b2c.model.WishPaper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDatabase extends SQLiteOpenHelper{
	/**
	 * Static, so it is shared by every helper ever built; the constructor overwrites it, and
	 * getInstance compares against it.
	 */
	private static String userKey = "";
	private static ProductDatabase instance;
	/**
	 * Uses the application context so the helper keeps no reference to a shorter-lived context. A
	 * key different from the stored one builds a new helper, and with it a different database
	 * file.
	 */
	public static ProductDatabase getInstance(String userKey, MaimaiApp context) {
		if (instance == null) {
			instance = new ProductDatabase(context.getApplicationContext(), userKey);
		} else if(!instance.getUserKey().equals(userKey)){
			instance = new ProductDatabase(context.getApplicationContext(), userKey);
		}
		
		return instance;
	}
	public void setUserKey(String userKey){
		ProductDatabase.userKey=userKey;
	}
	public String getUserKey(){
		return userKey;
	}
	public ProductDatabase(Context context, String userKey) {   
        // The file name is the key followed by a fixed suffix, so key "42" opens
        // "42hongrentao1.db"; schema version is 1.
        super(context, userKey+"hongrentao1.db", null, 1);
        setUserKey(userKey);
    }   
  
  
    /**
     * Runs only when the version passed to the constructor is raised above the one stored in the
     * file.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "ALTER TABLE person ADD COLUMN other STRING";   
        db.execSQL(sql);   
    }   
  
    /**
     * IF NOT EXISTS makes each statement harmless when a table is already there.
     */
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tb_wishpaper (id INTEGER NOT NULL PRIMARY KEY "
        								+",title TEXT NOT NULL "
        								+",intro TEXT "
        								+",fromuser TEXT NOT NULL "
        								+",time TEXT NOT NULL "
        								+",price float"
        								+",buyurl TEXT NOT NULL "
        								+",type INTEGER "
        								+",imgurl TEXT);";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS tb_favor ("+
			"id INTEGER NOT NULL PRIMARY KEY "
			+",price TEXT  "
			+",imgurl TEXT "
			+",infourl TEXT);";
    	db.execSQL(sql);
    	sql = "CREATE TABLE IF NOT EXISTS tb_public2 (id INTEGER NOT NULL PRIMARY KEY "
    			+",price TEXT  "
    			+",pics TEXT "
    			+",desc TEXT "
    			+",ctime TEXT "
    			+",lknum INTEGER "
    			+",commnum INTEGER "
    			+",type INTEGER "
    			+",infourl TEXT);";
    	db.execSQL(sql);
    	
    }   
    
    public synchronized List<WishPaper> queryWishPapers(){
    	List<WishPaper> list = new ArrayList<WishPaper>();
    	SQLiteDatabase db = getReadableDatabase();
    	
    	Cursor cursor = db.query("tb_wishpaper", null, null, null, null, null, null);
    	while(cursor.moveToNext()){
    		WishPaper paper = new WishPaper();
    		int id = cursor.getInt(cursor.getColumnIndex("id"));
    		String title= cursor.getString(cursor.getColumnIndex("title"));
    		String desc = cursor.getString(cursor.getColumnIndex("intro"));
    		String fromuser = cursor.getString(cursor.getColumnIndex("fromuser"));
    		// A NULL price, as left when saveWishPaper skipped a price of -1, reads back as 0.
    		float price = cursor.getFloat(cursor.getColumnIndex("price"));
    		String time = cursor.getString(cursor.getColumnIndex("time"));
    		String buyurl = cursor.getString(cursor.getColumnIndex("buyurl"));
    		String imgUrl = cursor.getString(cursor.getColumnIndex("imgurl"));
    		int type = cursor.getInt(cursor.getColumnIndex("type"));
    		
    		paper.setId(id);
    		paper.setPic(imgUrl);
    		paper.setBuyUrl(buyurl);
    		paper.setPrice(price);
    		paper.setTitle(title);
    		paper.setType(type);
    		paper.setDesc(desc);
    		
    		// WishInfo is attached only when a sender is stored; the time is copied along with it.
    		if(fromuser != null){
    			WishInfo wi = new WishInfo();
    			wi.setFrom_name(fromuser);
    			wi.setCtime(time);
    			paper.setWishInfo(wi);
    		}
    		
    		list.add(paper);
    	}
    	
    	cursor.close();
    	// Closing here means the next call reopens the database through the helper.
    	db.close();
    	return list;
    }
    /**
     * paper.getWishInfo() must be non-null, since its sender name is read unconditionally. Null
     * fields and a price of -1 are left out of the values, so an update keeps the old column and
     * an insert leaves it NULL; new rows also need title, fromuser, time and buyurl, which the
     * table declares NOT NULL.
     */
    public synchronized int saveWishPaper(WishPaper paper){
    	SQLiteDatabase db = getWritableDatabase();
    	ContentValues values = new ContentValues();
    	values.put("id", paper.getId());
    	if(paper.getTitle()!=null){
    		values.put("title",paper.getTitle());
    	}
		if(paper.getDesc()!=null)
		{
			values.put("intro",paper.getDesc());
		}
		if(paper.getWishInfo().getFrom_name()!=null)
		{
			values.put("fromuser",paper.getWishInfo().getFrom_name());
		}
		if(paper.getType()!=null)
		{
			values.put("type",paper.getType());
		}
		if(paper.getFormatTime()!=null)
		{
			values.put("time",paper.getWishInfo().getCtime());
		}
		if(paper.getBuyUrl()!=null)
		{
			values.put("buyurl", paper.getBuyUrl());
		}
		if(paper.getPic()!=null)
		{
			values.put("imgurl", paper.getPic());
		}
		if(paper.getPrice()!=-1)
		{
			values.put("price", paper.getPrice());
		}
		
		// Upsert by id: the lookup decides between update and insert, and the return value is 0 in
		// both cases.
		Cursor cursor = db.query("tb_wishpaper", null, "id=?", new String[]{String.valueOf(paper.getId())}, null, null, null);
		if(cursor.moveToFirst()){
			//do update
			db.update("tb_wishpaper", values, "id=?", new String[]{String.valueOf(paper.getId())});
		}else{
			db.insert("tb_wishpaper", null, values);
		}
		
		cursor.close();
		db.close();
		return 0;
    }
    /**
     * Price is read as text here, unlike the float price of wish papers.
     */
    public synchronized List<FaverProduct> queryFavorProducts(){
    	List<FaverProduct>list= new ArrayList<FaverProduct>();
    	SQLiteDatabase db = getReadableDatabase();
    	
    	Cursor cursor = db.query("tb_favor", null, null, null, null, null, null);
    	while(cursor.moveToNext()){
    		FaverProduct fp= new FaverProduct();
    		int id = cursor.getInt(cursor.getColumnIndex("id"));
    		String price = cursor.getString(cursor.getColumnIndex("price"));
    		String imgurl = cursor.getString(cursor.getColumnIndex("imgurl"));
    		String infourl = cursor.getString(cursor.getColumnIndex("infourl"));
    		
    		fp.setId(id);
    		fp.setImg(imgurl);
    		fp.setUrl(infourl);
    		fp.setPrice(price);
    		
    		list.add(fp);
    	}
    	cursor.close();
    	db.close();
    	return list;
    }
    public synchronized int saveFavorProduct(FaverProduct product){
    	SQLiteDatabase db = getWritableDatabase();
    	ContentValues values = new ContentValues();
    	
    	values.put("id", product.getId());
    	if(product.getPrice()!=null)
    	{
    		values.put("price", product.getPrice());
    	}
    	if(null!=product.getImg()){
    		values.put("imgurl", product.getFormatImages());
    	}
    	if(null!=product.getUrl()){
    		values.put("infourl", product.getUrl());
    	}
    	
    	Cursor cursor = db.query("tb_favor", null, "id=?", new String[]{String.valueOf(product.getId())}, null, null, null);
		if(cursor.moveToFirst()){
			//do update
			db.update("tb_favor", values, "id=?", new String[]{String.valueOf(product.getId())});
		}else{
			db.insert("tb_favor", null, values);
		}
		
		cursor.close();
		db.close();
		return 0;
    }
    /**
     * Rows map back to FaverProduct, the same model used for favourites.
     */
    public synchronized List<FaverProduct> queryPublicProducts(){
    	List<FaverProduct> list = new ArrayList<FaverProduct>();
    	SQLiteDatabase db = getReadableDatabase();
    	Cursor cursor = db.query("tb_public2", null, null, null, null, null, null);
    	while(cursor.moveToNext()){
    		FaverProduct fp = new FaverProduct();
    		int id = cursor.getInt(cursor.getColumnIndex("id"));
    		String price = cursor.getString(cursor.getColumnIndex("price"));
    		String infourl = cursor.getString(cursor.getColumnIndex("infourl"));
    		String desc = cursor.getString(cursor.getColumnIndex("desc"));
    		String ctime = cursor.getString(cursor.getColumnIndex("ctime"));
    		int type = cursor.getInt(cursor.getColumnIndex("type"));
    		int lknum = cursor.getInt(cursor.getColumnIndex("lknum"));
    		int commnum = cursor.getInt(cursor.getColumnIndex("commnum"));
    		String pics = cursor.getString(cursor.getColumnIndex("pics"));
    		
    		fp.setType(type);
    		fp.setDescription(desc);
    		fp.setCtime(ctime);
    		fp.setLikeNum(lknum);
    		fp.setCommentNum(commnum);
    		String[] temp;
    		// With no stored pictures only the small list is set, to null; otherwise both lists
    		// are views of the same array. String.split drops the trailing empty piece, so
    		// "a.jpg,b.jpg," gives two entries.
    		if(pics==null||pics.length()==0){
    			fp.setSmallPics(null);
    		}else{
    			temp = pics.split(",");
    			fp.setSmallPics(Arrays.asList(temp));
    			fp.setLargePics(Arrays.asList(temp));
    		}
    		fp.setId(id);
    		fp.setUrl(infourl);
    		fp.setPrice(price);
    		
    		list.add(fp);
    	}
    	cursor.close();
    	db.close();
    	return list;
    }
    public synchronized int savePublicProduct(FaverProduct product){
    	SQLiteDatabase db = getWritableDatabase();
    	ContentValues values = new ContentValues();
    	values.put("type", product.getType());
    	values.put("ctime", product.getCtime());
    	values.put("commnum", product.getCommentNum());
    	values.put("lknum", product.getLikeNum());
    	values.put("desc", product.getDescription());
    	values.put("id", product.getId());
    	if(product.getPrice()!=null)
    	{
    		values.put("price", product.getPrice());
    	}
    	// pictures are stored as one comma-terminated list
    	String temp = "";
    	// Example: pictures ["a.jpg","b.jpg"] become "a.jpg,b.jpg,"; an empty or null list gives
    	// "", which queryPublicProducts reads back as no pictures.
    	if((product.getSmallPics()==null)||product.getSmallPics().size()==0){
    		
    	}else{
    		int size = product.getSmallPics().size();
    		for(int i=0;i<size;i++){
    			temp +=product.getSmallPics().get(i);
       	   		temp+=",";
       	   	}
    	}
    	// pics is always written, so an update with no pictures clears the old list.
    	values.put("pics", temp);
    	if(null!=product.getUrl()){
    		values.put("infourl", product.getUrl());
    	}
    	
    	Cursor cursor = db.query("tb_public2", null, "id=?", new String[]{String.valueOf(product.getId())}, null, null, null);
		if(cursor.moveToFirst()){
			//do update
			db.update("tb_public2", values, "id=?", new String[]{String.valueOf(product.getId())});
		}else{
			db.insert("tb_public2", null, values);
		}
		
		cursor.close();
		db.close();
		return 0;
    }
    /**
     * Deletes all rows from the three tables but keeps the tables themselves.
     */
    public synchronized int clearAll(){
    	SQLiteDatabase db = getWritableDatabase();
    	db.delete("tb_favor", null, null);
    	db.delete("tb_wishpaper", null, null);
    	db.delete("tb_public2", null, null);
    	db.close();
    	
    	return 0;
    }
}
