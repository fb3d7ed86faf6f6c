package de.zalrevia.rblhd.objekte;

import de.zalrevia.rblhd.R;

/**
 * Admin message record. Only the four-argument constructor sets an icon; the no-argument one
 * leaves it 0.
 */
public class RBF_Admin_Message {

	 public int  msg_aktion = 0;
	 public String msg_content = "";
	 public String msg_user = "";
	 public String msg_time = "";
	 public int    icon = 0;
	 
	      	public RBF_Admin_Message(int msg_aktion, String msg_content, String msg_user, String msg_time) {
			   this.msg_aktion  = msg_aktion; 
			  this.msg_content = msg_content;
			  this.msg_user = msg_user;
			  this.msg_time = msg_time;
			  this.icon    = R.drawable.ic_rbfans;		  
          		  
	 }
	      	
	      	public RBF_Admin_Message() {	      		
	      		  this.msg_aktion  = 0; 
	             this.msg_content = "";
	             this.msg_user = "";
	             this.msg_time = "";
	      	}
}
