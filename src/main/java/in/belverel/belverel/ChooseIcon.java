/*
 * Maps an icon file name, as read from the XML feeds, to an Android resource id, so list rows can
 * show bundled images instead of loading the named files. List screens call it once per row, after
 * parsing, to fill the id array they pass to their adapter.
 */
package in.belverel.belverel;

import android.content.Context;

public class ChooseIcon{

	private Context _context; 
	
	public ChooseIcon(Context context){
		this._context = context;
	}
 	    
	/**
	 * Compares the name exactly and case-sensitively with each known name in turn and returns the
	 * first match, so "M.png" gives R.drawable.male while "m.png" falls through. Any unknown name
	 * returns R.drawable.daman, so callers always get a usable id. A null tag throws a
	 * NullPointerException at the first equals call.
	 */
	public Integer getIcon( String tag){
	
	    // Most names map to R.drawable entries, but radio.png, crpc.png and library.png resolve to
	    // R.mipmap ids. date.png maps to cal01, and flower-01.png maps to flower_01 because
	    // Android resource names cannot contain a hyphen.
	    if(tag.equals("daman.png")){ return R.drawable.daman;}
	    else if(tag.equals("chapters.png")){ return R.drawable.chapters;}
	    else if(tag.equals("noticeboard.png")){ return R.drawable.noticeboard;}
	    else if(tag.equals("communication.png")){ return R.drawable.communication;}
	    else if(tag.equals("radio.png")){ return R.mipmap.radio;}
	    else if(tag.equals("socialmedia.png")){ return R.drawable.socialmedia;}
	    else if(tag.equals("blogs.png")){ return R.drawable.blogs;}
	    else if(tag.equals("www.png")){ return R.drawable.www;}
	    else if(tag.equals("videos.png")){ return R.drawable.videos;}
	    else if(tag.equals("facebook.png")){ return R.drawable.facebook;}
	    else if(tag.equals("twitter.png")){ return R.drawable.twitter;}
	    else if(tag.equals("dragon.png")){ return R.drawable.dragon;}
	    else if(tag.equals("wordpress.png")){ return R.drawable.wordpress;}
	    else if(tag.equals("blogspot.png")){ return R.drawable.blogspot;}
	    else if(tag.equals("sif.png")){ return R.drawable.sif;}
	    else if(tag.equals("siff.png")){ return R.drawable.siff;}
	   	else if(tag.equals("sahodar.png")){ return R.drawable.sahodar;}
	   	else if(tag.equals("mom.png")){ return R.drawable.mom;}
	   	else if(tag.equals("flower-01.png")){ return R.drawable.flower_01;}
	   	else if(tag.equals("events.png")) { return R.drawable.events;}
	   	else if(tag.equals("sifone.png")) { return R.drawable.sifone;}
		else if(tag.equals("imd.png")) { return R.drawable.imd;}
	   	else if(tag.equals("M.png")) { return R.drawable.male;}
	   	else if(tag.equals("F.png")) { return R.drawable.female;}
	   	else if(tag.equals("phonebook.png")) { return R.drawable.phonebook;}
		else if(tag.equals("newspaper.png")) { return R.drawable.newspaper;}
		else if(tag.equals("articles.png")) { return R.drawable.articles;}
	    else if(tag.equals("newsfeed.png")) { return R.drawable.newsfeed;}
		else if(tag.equals("date.png")) { return R.drawable.cal01;}
	    else if(tag.equals("patrika.png")) { return R.drawable.patrika;}
	    else if(tag.equals("ht.png")) { return R.drawable.ht;}
	    else if(tag.equals("bhaskar.png")) { return R.drawable.bhaskar;}
	    else if(tag.equals("toi.png")) { return R.drawable.toi;}
	    else if(tag.equals("amarujala.png")) { return R.drawable.amarujala;}
	    else if(tag.equals("ipc.png")) { return R.drawable.ipc;}
	    else if(tag.equals("crpc.png")) { return R.mipmap.crpc;}
	    else if(tag.equals("ipc498a.png")) { return R.drawable.ipc498a;}
	    else if(tag.equals("ipc304b.png")) { return R.drawable.ipc304b;}
	    else if(tag.equals("dv2005.png")) { return R.drawable.dv2005;}
		else if(tag.equals("maintenance.png")) { return R.drawable.maintenance;}
	    else if(tag.equals("judgements.png")) { return R.drawable.judgements;}
	    else if(tag.equals("ebooks.png")) { return R.drawable.ebooks;}
	    else if(tag.equals("resources.png")) { return R.drawable.resources;}
		else if(tag.equals("religious.png")) { return R.drawable.religious;}
	    else if(tag.equals("magazines.png")) { return R.drawable.magazines;}
	    else if(tag.equals("share.png")) { return R.drawable.share;}
	    else if(tag.equals("mobile1.png")) { return R.drawable.mobile1;}
	    else if(tag.equals("wallpapers.png")) {return R.drawable.wallpapers;}
	    else if(tag.equals("cyber.png")) { return R.drawable.cyber;}
	    else if(tag.equals("library.png")) { return R.mipmap.library;}

	    else { return R.drawable.daman;}
	}
}
