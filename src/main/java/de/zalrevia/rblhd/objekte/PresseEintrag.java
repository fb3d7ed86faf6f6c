/*
 * Holds one press entry: a headline, a link, a source name, a numeric source id, a message, a date
 * string and an entry id. Values come in through a constructor or the setters and are returned
 * unchanged.
 */
package de.zalrevia.rblhd.objekte;

public class PresseEintrag {

	   
	   private String schlagzeile;
	   private String url;
	   private String srcname;
	   private int    srcid;
	   private String msg;
	   private String  datum;
	   private long ptid;
	
	   
	   /**
	    * Sets every string to "" and both numbers to 0, so the getters on a fresh instance return
	    * no null.
	    */
	   public PresseEintrag() {
		   
		   this.schlagzeile = "";
		   this.url = "";		   
		   this.srcname = "";
		   this.srcid = 0;
		   this.msg = "";
		   this.datum = "";
		   this.ptid = 0;
	   }
	   
	   /**
	    * Mind the argument order: ptid comes before srcid at the end, which is the reverse of the
	    * field order.
	    */
	   public PresseEintrag(String schlagzeile, String url, String srcname, String msg, String datum,long ptid, int srcid) {
		      this.schlagzeile =  schlagzeile;
		      this.url =  url;
		      this.srcname = srcname;
		      this.srcid = srcid;
		      this.msg = msg;
		      this.datum = datum;
		      this.ptid = ptid;
	   }
	   
	   public String getSchlagzeile() {
			return schlagzeile;
		}

	   /**
	    * Returns srcid. PresseHandler branches on this value, using 2 and 15, to choose how the
	    * entry is opened.
	    */
	   public int getQuelle() {
			return srcid;
			}

	   public String getUrl() {
			return url;
			}
	   
	   /**
	    * Returns ptid. PresseHandler passes it as the pmid extra when it opens the entry inside
	    * the app.
	    */
	   public long getId() {
			return ptid;
			}
	   public String getMsg() {
			return msg;
			}
	   
	   public String getDatum() {
	        return datum;
	   }

	   public String getNamequelle() {
	        return srcname;
	   }
	   
	   public void setSchlagzeile(String schlagzeile) {
			 this.schlagzeile = schlagzeile;
		}

		public void setUrl(String url) {
			 this.url = url;
		}
		public void setQuelle(int srcid) {
		    this.srcid = srcid;
		}

		public void setId(long ptid) {
			this.ptid = ptid;
		}
 
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public void setDatum(String datum) {
			this.datum = datum;
		}

		public void setNamequelle(String srcname) {
        this.srcname = srcname;
   }		
}
