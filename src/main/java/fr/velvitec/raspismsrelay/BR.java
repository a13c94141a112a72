package fr.velvitec.raspismsrelay;

/**
 * Ids of the layout variables, as the *BindingImpl classes test them in setVariable.
 */
public class BR {
  public static final int _all = 0;

  public static final int sms = 1;

  public static final int util = 2;

  public static final int viewModel = 3;
}
