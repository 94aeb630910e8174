{"url": "com.example.adfree.key"}
