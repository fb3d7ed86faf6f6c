/*
 * Holds one link entry: a name, site address, logo, description and several channel strings
 * (twitter, facebook, google, rss, email, youtube), all as public fields. The twelve-argument
 * constructor copies every argument and sets one Boolean flag per channel field plus url, each
 * true only when that string is non-null and non-empty. The getters return the fields unchanged.
 * The flags are worked out once in the constructor, so later writes to the public fields do not
 * change them.
 */
package de.zalrevia.rblhd.objekte;

public class LinkEintrag {
	 public String  name = "";
	  public String  url = "";
	  public String  logo = "";
	  public String  beschreibung = "";
	  public String  twitter = "";
	  public String  twitterid = "";
	  public String  facebook = "";
	  public String  facebookid = "";
	  public String  google = "";
	
      public String rss = "";
      public String email = "";
      public String  youtube = "";
      
      /**
       * Each flag defaults to false. Only the twelve-argument constructor can set a flag to true,
       * so an instance from the no-argument constructor keeps all seven false.
       */
      public Boolean webstatus = false;
      public Boolean facebookstatus = false;
      public Boolean googlestatus = false;
      public Boolean rssstatus = false;
      public Boolean emailstatus = false;
      public Boolean youtubestatus = false;
      public Boolean twitterstatus = false;
			
			
	public LinkEintrag(String name, String url, String logo, String beschreibung, String twitter, String twitterid, String facebook,
			String facebookid, String google, String rss, String email, String youtube) {
		super();
		this.name = name;
		this.url = url;
		this.logo = logo;
		this.beschreibung = beschreibung;
		this.twitter = twitter;
		this.twitterid = twitterid;
		this.facebook = facebook;
		this.facebookid = facebookid;
		this.google = google;
		this.rss =  rss;
		this.email = email;
		this.youtube = youtube;	
		
		 // Each check tests for null before calling length(). A null argument leaves its flag
		 // false, while the matching field still stores that null. name, logo, beschreibung,
		 // twitterid and facebookid never affect any flag.
		 if (url != null  &&  url.length() != 0)
			 this.webstatus = true;
		 if (facebook != null  &&  facebook.length() != 0)
			 this.facebookstatus = true;
		 if (google != null  &&  google.length() != 0)
			 this.googlestatus = true;
		 if (rss!= null  &&  rss.length() != 0)
			 this.rssstatus = true;
		 if (email!= null  &&  email.length() != 0)
			 this.emailstatus = true;
		 if (youtube!= null  &&  youtube.length() != 0)
			 this.youtubestatus = true;
		 if (twitter!= null  &&  twitter.length() != 0)
			 this.twitterstatus = true;
		
	}
	/**
	 * Keeps every string at "" and every flag at false. Nothing here recomputes the flags.
	 */
	public LinkEintrag() { }
	
	/**
	 * Returns only the name, which is null if the constructor was given null for it.
	 */
	@Override
	public String toString() { return name; }	
	public String getName() { return name; }
	public String getUrl() { return url; }
	public String getLogo() { return logo; }
	public String getBeschreibung() { return beschreibung; }
    public String getTwitter() { return this.twitter; }
    public String getTwitterid() { return this.twitterid; }
    public String getFacebook() { return this.facebook; }
    public String getFacebookid() { return this.facebookid; }
    public String getGoogle() { return this.google; }
    public String getRss() { return this.rss; }
    public String getEmail() { return this.email; }
    public String getYoutube() { return this.youtube; }
    public Boolean getWebstatus() { return this.webstatus; }
    public Boolean getFacebookstatus() { return this.facebookstatus; }
    public Boolean getTwitterstatus() { return this.twitterstatus; }
    public Boolean getGooglestatus() { return this.googlestatus; }
    public Boolean getYoutubestatus() { return this.youtubestatus; }
    public Boolean getEmailstatus() { return emailstatus; }
    public Boolean getRssstatus() { return this.rssstatus; }

	
}
