/*
 * Empty implementation of ManagerApi that declares no fields or methods.
 */
package app.manager2;

public class ManagerImpl implements ManagerApi {

}
