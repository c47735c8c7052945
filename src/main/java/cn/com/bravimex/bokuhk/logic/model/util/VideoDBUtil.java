/*
 * Static helpers run ActiveAndroid queries against the VideoModel and VideoStatusModel tables and
 * return the rows. Most list queries keep only rows with valid = 1. A logged-out caller gets the
 * same query with isVip = 0 added, so VIP rows are hidden. The keyword searches return at most 16
 * rows ranked by searchCount. No state is kept between calls, so the methods can be called in any
 * order.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;

import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.constant.VideoConstant;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.List;

public class VideoDBUtil {
	/**
	 * Returns the valid rows whose rId matches, in ascending rOrder; for a logged-out user, rows
	 * whose isVip is not 0 are dropped.
	 */
	public static List<VideoModel> getRecomendVideo(long rId,boolean isLogin,Context context){
		if(isLogin){
			return new Select().from(VideoModel.class).where("rId = ? and valid= 1", rId).orderBy("rOrder ASC").execute();
		}else{
			return new Select().from(VideoModel.class).where("rId = ? and valid= 1 and isVip= 0", rId).orderBy("rOrder ASC").execute();
		}
	}
	/**
	 * Lists valid rows with sign = 8, newest picDate first, with the same logged-out isVip = 0
	 * restriction.
	 */
	public static List<VideoModel> getAudioVideo(boolean isLogin,Context context) {
		if(isLogin){
			return new Select().from(VideoModel.class).where("sign = ? and valid= 1", 8).orderBy("picDate desc").execute();
		}else{
			return new Select().from(VideoModel.class).where("sign = ? and valid= 1 and isVip= 0", 8).orderBy("picDate desc").execute();
		}
	}
	/**
	 * Lists valid rows of type 1 outside cid 108, newest picDate first.
	 */
	public static List<VideoModel> getSubjectVideo(boolean isLogin,Context context) {
		if(isLogin){
			return new Select().from(VideoModel.class).where("type = ? and valid= 1 and cid != 108", 1).orderBy("picDate desc").execute();
		}else{
			return new Select().from(VideoModel.class).where("type = ? and valid= 1 and isVip= 0 and cid != 108", 1).orderBy("picDate desc").execute();
		}
	}
	public static List<VideoModel> getCategoryVideo(long cId,boolean isLogin,Context context) {
		if(isLogin){
			UserDBUtil userDBUtil = new UserDBUtil(context);
			userDBUtil.getUserInfo();
			return null;
		}else{
			// cId and VideoConstant.NULL are joined into the SQL text rather than bound as
			// arguments, so role must equal that constant as it prints; results follow ascending
			// cOrder.
			return new Select().from(VideoModel.class).where("cId = "+cId+" and valid= 1 and isVip= 0 and role = "+VideoConstant.NULL).orderBy("cOrder ASC").execute();
		}
		
	}
	
	/**
	 * If several rows share the videoId, RANDOM() ordering makes executeSingle return an arbitrary
	 * one of them.
	 */
	public static VideoModel getVideo(long videoId){
		VideoModel temp = new Select().from(VideoModel.class).where("videoId = ?",videoId).orderBy("RANDOM()").executeSingle();
		// A missing row yields a fresh empty VideoModel instead of null, so callers can read
		// fields without a null check.
		return temp==null?new VideoModel():temp;
	}
	public static List<VideoModel> getHotSearchVideos(Context context,boolean islogin) {
		if(islogin){
			UserDBUtil userDBUtil = new UserDBUtil(context);
			userDBUtil.getUserInfo();
			return null;
		}else{
			// For a logged-out user this returns the 16 non-VIP rows with the highest searchCount,
			// with no valid filter.
			return new Select().from(VideoModel.class).where(" isVip= 0").orderBy("searchCount desc").limit("16").execute();
		}
	}
	public static List<VideoModel> getHotSearchVideos(Context context,String keyWord) {
		// Wrapping the keyword in % lets LIKE match it anywhere in the column, e.g. cat becomes
		// %cat% and matches the title my cat video.
		String like = "%"+keyWord+"%";
		// Each of the three placeholders is bound to the same pattern below; this search applies
		// no isVip filter.
		String where = " (title like ? or detail like ? or tags like ?) and valid=1";
		return new Select().from(VideoModel.class).where(where, like, like, like).orderBy("searchCount desc").limit("16").execute();
	}
	/**
	 * Searches within a recent time window: shootDate must exceed what DateUtil.getdaytime returns
	 * for the rangetime held by Valuepass, and range picks which columns the keyword is matched
	 * against.
	 */
	public static List<VideoModel> getHotSearchVideosrange(Context context,String keyWord,int range,boolean isLogin) {
		int rangetime = Valuepass.newInstance().getRangetime();
		String like = "%"+keyWord+"%";
		if(isLogin){
			UserDBUtil userDBUtil = new UserDBUtil(context);
			userDBUtil.getUserInfo();
			// swhere is empty: a logged-in user gets no isVip or role filter.
			String swhere = "";
			String where =null;
			// Range codes: 1 is title, detail or tags; 2 is title or tags; 3 is title or detail; 4
			// is tags or detail; 5 is title; 6 is tags; any other value, such as 0 or 7, falls
			// through to detail only.
			if(range==1){
				where = " (title like ? or detail like ? or tags like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1"+swhere;
				return new Select().from(VideoModel.class).where(where, like, like, like).orderBy("searchCount desc").limit("16").execute();
			}else if (range==2){
				where = " (title like ? or tags like ? ) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1"+swhere;
				return new Select().from(VideoModel.class).where(where, like, like).orderBy("searchCount desc").limit("16").execute();
			}else if(range==3){
				where = " (title like ? or detail like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1"+swhere;
				return new Select().from(VideoModel.class).where(where, like, like).orderBy("searchCount desc").limit("16").execute();
			}else if(range==4){
				where = " (tags like ? or detail like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1"+swhere;
				return new Select().from(VideoModel.class).where(where, like, like).orderBy("searchCount desc").limit("16").execute();
			}else if (range==5){
				where = " (title like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1"+swhere;
				return new Select().from(VideoModel.class).where(where, like).orderBy("searchCount desc").limit("16").execute();
			}else if (range==6){
				where = " (tags like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1"+swhere;
				return new Select().from(VideoModel.class).where(where, like).orderBy("searchCount desc").limit("16").execute();
			}else{
				where = " (detail like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1"+swhere;
				return new Select().from(VideoModel.class).where(where, like).orderBy("searchCount desc").limit("16").execute();
			}
		
		}else{
			String where =null;
			// Uses the same range codes as the logged-in branch, with isVip = 0 and role equal to
			// VideoConstant.NULL appended to every clause.
			if(range==1){
				where = " (title like ? or detail like ? or tags like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1 and isVip= 0 and role = "+VideoConstant.NULL;
				return new Select().from(VideoModel.class).where(where, like, like, like).orderBy("searchCount desc").limit("16").execute();
			}else if (range==2){
				where = " (title like ? or tags like ? ) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1 and isVip= 0 and role = "+VideoConstant.NULL;
				return new Select().from(VideoModel.class).where(where, like, like).orderBy("searchCount desc").limit("16").execute();
			}else if(range==3){
				where = " (title like ? or detail like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1 and isVip= 0 and role = "+VideoConstant.NULL;
				return new Select().from(VideoModel.class).where(where, like, like).orderBy("searchCount desc").limit("16").execute();
			}else if(range==4){
				where = " (tags like ? or detail like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1 and isVip= 0 and role = "+VideoConstant.NULL;
				return new Select().from(VideoModel.class).where(where, like, like).orderBy("searchCount desc").limit("16").execute();
			}else if (range==5){
				where = " (title like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1 and isVip= 0 and role = "+VideoConstant.NULL;
				return new Select().from(VideoModel.class).where(where, like).orderBy("searchCount desc").limit("16").execute();
			}else if (range==6){
				where = " (tags like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1 and isVip= 0 and role = "+VideoConstant.NULL;
				return new Select().from(VideoModel.class).where(where, like).orderBy("searchCount desc").limit("16").execute();
			}else{
				where = " (detail like ?) and shootDate>"+DateUtil.getdaytime(rangetime)+" and valid=1 and isVip= 0 and role = "+VideoConstant.NULL;
				return new Select().from(VideoModel.class).where(where, like).orderBy("searchCount desc").limit("16").execute();
			}
		
		}
		
	}
	public static List<VideoModel> getalltagvideo() {
		String where = "valid=1";
		// Returns every valid row ranked by searchCount, with no limit and no isVip filter.
		return new Select().from(VideoModel.class).where(where).orderBy("searchCount desc").execute();
	}
	public static List<VideoModel> getTopicVideos(long tId,boolean isLogin) {
		if(isLogin){
			// Topic list of type 0 rows for this tId, at most 100, with isVip = 0 added for
			// logged-out users.
			return new Select().from(VideoModel.class).where("tId=? and type=0 and valid=1",tId).orderBy("tOrder ASC").orderBy("videoId").limit("100").execute();
		}else{
			return new Select().from(VideoModel.class).where("tId=? and type=0 and valid=1 and isVip=0",tId).orderBy("tOrder ASC").orderBy("videoId").limit("100").execute();
		}
	}
	
	public static VideoStatusModel getStatus(long videoId){
		// Returns null when no status row exists for videoId; if several exist, RANDOM() picks
		// one.
		return new Select().from(VideoStatusModel.class).where("videoId = ?",videoId).orderBy("RANDOM()").executeSingle();
	}
	
	public static boolean setStatus(long videoId){
		// Marks every status row of this videoId with downloadStatus -1; the method returns true
		// whether or not any row matched.
		new Update(VideoStatusModel.class).set("downloadStatus = ? ","-1").where("videoId = ?",videoId).execute();
		return true;
	}
	
		public static void deleteVideo(long video_id) throws Exception{
			// Removes VideoModel rows whose video_id matches; a database error propagates through
			// the declared Exception.
			new Delete().from(VideoModel.class).where("video_id=?", video_id).execute();
		}
}
