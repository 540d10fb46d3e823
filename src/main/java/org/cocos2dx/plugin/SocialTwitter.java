/*
 * Declares an empty class with no fields or methods.
 */
package org.cocos2dx.plugin;

public class SocialTwitter 
{
}
