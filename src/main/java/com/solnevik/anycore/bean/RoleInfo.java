package com.solnevik.anycore.bean;

/**
 * The game's role, handed to uploadUserData and uploadPropData.
 */
public class RoleInfo {
}
