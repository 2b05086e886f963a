// Stand-in for the ads module's loaded native ad (the module is not served). The stand-in ad
// manager never loads one, so nothing makes it.
package admodel

class NativeAd
