/*
 * Holds a user name and password pair. It is Serializable, so both fields, the password included,
 * go into any serialized form of the object.
 */
package com.cmcc.insurance.model;

import java.io.Serializable;

public class User implements Serializable {
  private String User;
  private String Password;
  
  private String getUser() {
	return User;
  }
  private void setUser(String user) {
	User = user;
  }
  private String getPassword() {
	return Password;
  }
  private void setPassword(String password) {
	Password = password;
  }

}
