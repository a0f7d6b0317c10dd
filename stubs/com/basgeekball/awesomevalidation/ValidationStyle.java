// Stand-in for AwesomeValidation, which is not served here.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    UNDERLABEL
}
