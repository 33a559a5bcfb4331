package com.syrinor.starcard.api;

/**
 * Package-private empty class with no fields or methods.
 */
class ApiPlaceholder {

}
